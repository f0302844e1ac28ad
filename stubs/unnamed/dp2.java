// Stand-in for Compose's BoxScopeInstance (renamed dp2).
package unnamed;

import android.widget.LinearLayout;

public final class dp2 {
    public static final dp2 g = new dp2();
    /** TextInclusionStrategy.ContainsCenter. */
    public static final xl1 m = (box, area) -> area.a(box.b());

    /** align(alignment) in a box. */
    public r01 o(r01 m, bh alignment) {
        return m.c(new r01(v -> {
            if (v.getLayoutParams() instanceof LinearLayout.LayoutParams lp) {
                lp.gravity = alignment.gravity;
                v.setLayoutParams(lp);
            }
        }));
    }
}
