// Stand-in for Compose's BoxScopeInstance.
package unnamed;

import android.widget.LinearLayout;

public final class BoxScopeInstance {
    public static final BoxScopeInstance INSTANCE = new BoxScopeInstance();
    /** TextInclusionStrategy.ContainsCenter. */
    public static final TextInclusionStrategy ContainsCenter = (box, area) -> area.contains(box.center());

    /** Aligns the element in its box. */
    public Modifier align(Modifier m, Alignment alignment) {
        // Only views with LinearLayout params take the gravity; Compose aligns any Box child.
        return m.c(new Modifier(v -> {
            if (v.getLayoutParams() instanceof LinearLayout.LayoutParams lp) {
                lp.gravity = alignment.gravity;
                v.setLayoutParams(lp);
            }
        }));
    }
}
