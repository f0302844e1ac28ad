// Stand-in for a renamed copy of kotlin.Result's throwOnFailure that the app carried.
package unnamed;

public final class as2 {
    private as2() {}

    public static void e(Object result) {
        ResultUtils.throwOnFailure(result);
    }
}
