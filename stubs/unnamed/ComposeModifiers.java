// Stand-in for Compose UI's renamed modifier factories (padding, size, clip, background, border, shadow, alpha,
// graphics layer, drawing, clickable, semantics, weight, alignment) and shapes, acting on Android views.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class o01 extends r01 {
    static final o01 a = new o01();

    private o01() { super(null); }

    @Override
    public r01 c(r01 other) { return other; }
}

final class Dp {
    static int px(View view, float dp) { return Math.round(dp * view.getResources().getDisplayMetrics().density); }
}

final class ws2 {
    static r01 h(r01 m, float start, float top, float end, float bottom, int defaults) {
        return m.c(new r01(v -> v.setPadding(Dp.px(v, start), Dp.px(v, top), Dp.px(v, end), Dp.px(v, bottom))));
    }

    static r01 e(r01 m, float all) { return h(m, all, all, all, all, 0); }

    static r01 f(r01 m, float horizontal, float vertical) { return h(m, horizontal, vertical, horizontal, vertical, 0); }

    static r01 g(r01 m, float horizontal, float vertical, int defaults) { return f(m, horizontal, vertical); }
}

final class ev1 {
    static final r01 a = fill(true, false);
    static final r01 b = fill(false, true);
    static final r01 c = fill(true, true);

    static r01 fill(boolean width, boolean height) {
        return new r01(v -> {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) return;
            if (width) lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (height) lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            v.setLayoutParams(lp);
        });
    }

    static r01 b(r01 m, float height) { return m.c(new r01(v -> v.setMinimumHeight(Dp.px(v, height)))); }

    static r01 i(float width) { return new r01(v -> v.setMinimumWidth(Dp.px(v, width))); }

    /** size: the view takes exactly that size. */
    static r01 e(r01 m, float size) {
        return m.c(new r01(v -> {
            v.setMinimumWidth(Dp.px(v, size));
            v.setMinimumHeight(Dp.px(v, size));
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) return;
            lp.width = lp.height = Dp.px(v, size);
            v.setLayoutParams(lp);
        }));
    }
}

final class ev2 {
    static final Object c = "wrapContentHeight";

    static r01 d(r01 m, Object align) { return m.c(new r01(v -> v.setMinimumHeight(0))); }
}

final class sn1 {
    /** weight(1f) in a row or column. */
    static r01 a() { return new hr0(1.0F, true); }
}

final class hr0 extends r01 {
    final float weight;

    hr0(float weight, boolean fill) {
        super(v -> {
            if (v.getLayoutParams() instanceof LinearLayout.LayoutParams lp) {
                lp.weight = weight;
                v.setLayoutParams(lp);
            }
        });
        this.weight = weight;
    }
}

/** height(IntrinsicSize.Min). */
final class wl0 extends r01 {
    wl0() { super(v -> v.setMinimumHeight(0)); }
}

/** aspectRatio(1f). */
final class id extends r01 {
    id() { super(v -> v.setMinimumHeight(v.getMinimumWidth())); }
}

final class dc1 {
    final float percent;

    dc1(float percent) { this.percent = percent; }
}

/** Rounded corner shape; corner in dp, or percentages when built from dc1. */
final class in1 {
    final float corner;

    in1(float corner) { this.corner = corner; }

    in1(dc1 a, dc1 b, dc1 c, dc1 d) { this(-a.percent); }
}

final class jn1 {
    static final in1 a = new in1(new dc1(50.0F), null, null, null);

    static in1 a(float corner) { return new in1(corner); }
}

final class dg0 {
    final String name;

    dg0(String name) { this.name = name; }
}

final class ot2 {
    static final dg0 a = new dg0("Rectangle");
}

final class jk2 {
    static r01 a(r01 m, in1 shape) { return m.c(new r01(v -> v.setClipToOutline(true))); }
}

final class ri2 {
    static r01 c(r01 m, long color, dg0 shape) { return b(m, color); }

    static r01 b(r01 m, long color) { return m.c(new r01(v -> v.setBackgroundColor(vn.argb(color)))); }
}

final class gj2 {
    static r01 a(float width, long color, r01 m, in1 shape) {
        return m.c(new r01(v -> v.setForeground(outline(v, width, color, shape))));
    }

    static android.graphics.drawable.GradientDrawable outline(View v, float width, long color, in1 shape) {
        android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
        d.setStroke(Dp.px(v, width), vn.argb(color));
        if (shape != null && shape.corner > 0) d.setCornerRadius(Dp.px(v, shape.corner));
        return d;
    }
}

final class gt2 {
    static r01 a(r01 m, float elevation, in1 shape, long ambient, long spot, int defaults) {
        return m.c(new r01(v -> v.setElevation(Dp.px(v, elevation))));
    }
}

final class uv2 {
    static r01 a(r01 m, float alpha) { return m.c(new r01(v -> v.setAlpha(alpha))); }
}

final class rr2 {
    static r01 c(r01 m, float scaleX, float scaleY, float alpha, float translation, long origin, Object shape,
            boolean clip, long ambient, long spot, int defaults) {
        return m.c(new r01(v -> { v.setScaleX(scaleX); v.setScaleY(scaleY); }));
    }

    static r01 rotate(r01 m, float degrees) { return m.c(new r01(v -> v.setRotation(degrees))); }
}

final class lk2 {
    /** drawBehind: the draw block gets the node's view. */
    static r01 d(r01 m, Function1 draw) { return m.c(new r01(draw::invoke)); }
}

final class dj2 {
    /** clickable(enabled, onClickLabel, role, onClick); bit 0 of defaults leaves enabled at true. */
    static r01 c(r01 m, boolean enabled, String label, Object role, Function0 onClick, int defaults) {
        boolean on = (defaults & 1) != 0 || enabled;
        return m.c(new r01(v -> {
            if (!on) return;
            v.setOnClickListener(x -> onClick.invoke());
            if (label != null) v.setContentDescription(label);
        }));
    }
}

final class xr1 {
    /** semantics: the block gets the node's view. */
    static r01 a(r01 m, boolean merge, Function1 properties) { return m.c(new r01(properties::invoke)); }
}
