// Stand-in for Compose's infinite-transition helpers; an animation holds its target value.
package unnamed;

public final class InfiniteTransitionKt {
    private InfiniteTransitionKt() {}

    /** rememberInfiniteTransition(label). */
    public static Object rememberInfiniteTransition(String label, Composer composer, int changed) { return label; }

    /** animateFloat(initial, target, spec, label). */
    public static TransitionAnimationState animateFloat(Object transition, float initial, float target, Object spec, String label, Composer composer,
            int changed, int defaults) {
        return new TransitionAnimationState(target);
    }

    /** TextRange(start, end) packed into a long. */
    public static long TextRange(int start, int end) { return (long) start << 32 | end & 0xFFFFFFFFL; }
}
