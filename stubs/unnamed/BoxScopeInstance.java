// Stand-in for Compose's BoxScopeInstance.
package unnamed;

import android.widget.LinearLayout;

public final class BoxScopeInstance {
    public static final BoxScopeInstance INSTANCE = new BoxScopeInstance();
    /** TextInclusionStrategy.ContainsCenter. */
    public static final TextInclusionStrategy ContainsCenter = (box, area) -> area.contains(box.center());

    /** align(alignment) in a box. */
    public Modifier o(Modifier m, Alignment alignment) {
        return m.c(new Modifier(v -> {
            if (v.getLayoutParams() instanceof LinearLayout.LayoutParams lp) {
                lp.gravity = alignment.gravity;
                v.setLayoutParams(lp);
            }
        }));
    }
}
