// Stand-in for kotlin.Result's raw-result helpers, which the standard library keeps internal from Kotlin callers.
package unnamed;

public final class ResultUtils {
    private ResultUtils() {}

    /** Rethrows the exception of a failed raw result. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The raw result that carries a failure. */
    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** The exception of a failed raw result, or null for a value. */
    public static Throwable exceptionOf(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
