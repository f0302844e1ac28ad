package unnamed;

/** Start alignment inside a spacedBy arrangement: (size, layoutDirection) gives offset 0. */
public final class Lambdas implements fc0 {
    public final byte kind;

    public Lambdas(byte kind) { this.kind = kind; }

    @Override
    public Object g(Object size, Object layoutDirection) { return 0; }

    public static void noWhenBranchMatched() { throw new kotlin.NoWhenBranchMatchedException(); }
}
