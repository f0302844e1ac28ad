package unnamed;

/** Start alignment inside a spacedBy arrangement, and the shared throw helpers. */
public final class SharedLambdas implements fc0 {
    public final byte kind;

    public SharedLambdas(byte kind) { this.kind = kind; }

    @Override
    public Object g(Object size, Object layoutDirection) { return 0; }

    public static void throwNoWhenBranch() { throw new kotlin.NoWhenBranchMatchedException(); }

    public static void throwIllegalState(String message) { throw new IllegalStateException(message); }
}
