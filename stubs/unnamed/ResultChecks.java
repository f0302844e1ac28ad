// Stand-in for a renamed copy of kotlin.Result's throwOnFailure that the app carried.
package unnamed;

public final class ResultChecks {
    private ResultChecks() {}

    public static void throwOnFailure(Object result) {
        ResultUtils.throwOnFailure(result);
    }
}
