package unnamed;

import kotlin.jvm.functions.Function2;

/** Start alignment inside a spacedBy arrangement, and the shared throw helpers. */
public final class SharedLambdas implements Function2 {
    public final byte kind;

    public SharedLambdas(byte kind) { this.kind = kind; }

    @Override
    public Object invoke(Object size, Object layoutDirection) { return 0; }

    public static void throwNoWhenBranch() { throw new kotlin.NoWhenBranchMatchedException(); }

    public static void throwIllegalState(String message) { throw new IllegalStateException(message); }
}
