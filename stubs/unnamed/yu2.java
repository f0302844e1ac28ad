// Stand-in for Compose's infinite-transition helpers (renamed yu2); an animation holds its target value.
package unnamed;

public final class yu2 {
    private yu2() {}

    /** rememberInfiniteTransition(label). */
    public static Object d(String label, yc0 composer, int changed) { return label; }

    /** animateFloat(initial, target, spec, label). */
    public static jj0 b(Object transition, float initial, float target, Object spec, String label, yc0 composer,
            int changed, int defaults) {
        return new jj0(target);
    }

    /** TextRange(start, end) packed into a long. */
    public static long a(int start, int end) { return (long) start << 32 | end & 0xFFFFFFFFL; }
}
