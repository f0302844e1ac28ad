// Stand-in for Compose UI's renamed modifier factories (padding, size, clip, background, border, shadow, alpha,
// graphics layer, drawing, clickable, semantics, weight, alignment) and shapes, acting on Android views.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class EmptyModifier extends Modifier {
    static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() { super(null); }

    @Override
    public Modifier c(Modifier other) { return other; }
}

/** A length in dp. */
final class Dp implements Comparable<Dp> {
    final float value;

    Dp(float value) { this.value = value; }

    public int compareTo(Dp other) { return Float.compare(value, other.value); }

    @Override
    public String toString() { return value + ".dp"; }

    static int px(View view, float dp) { return Math.round(dp * view.getResources().getDisplayMetrics().density); }
}

final class PaddingKt {
    /**
     * The defaults mask is ignored here, while Compose uses it to give unset sides a padding of
     * zero.
     */
    static Modifier padding(Modifier m, float start, float top, float end, float bottom, int defaults) {
        return m.c(new Modifier(v -> v.setPadding(Dp.px(v, start), Dp.px(v, top), Dp.px(v, end), Dp.px(v, bottom))));
    }

    static Modifier padding(Modifier m, float all) { return padding(m, all, all, all, all, 0); }

    static Modifier padding(Modifier m, float horizontal, float vertical) { return padding(m, horizontal, vertical, horizontal, vertical, 0); }

    static Modifier padding(Modifier m, float horizontal, float vertical, int defaults) { return padding(m, horizontal, vertical); }
}

final class SizeKt {
    static final Modifier FillWholeMaxWidth = fill(true, false);
    static final Modifier FillWholeMaxHeight = fill(false, true);
    static final Modifier FillWholeMaxSize = fill(true, true);

    static Modifier fill(boolean width, boolean height) {
        return new Modifier(v -> {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) return;
            if (width) lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (height) lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            v.setLayoutParams(lp);
        });
    }

    static Modifier height(Modifier m, float height) { return m.c(new Modifier(v -> v.setMinimumHeight(Dp.px(v, height)))); }

    static Modifier width(float width) { return new Modifier(v -> v.setMinimumWidth(Dp.px(v, width))); }

    /** size: the view takes exactly that size. */
    static Modifier size(Modifier m, float size) {
        return m.c(new Modifier(v -> {
            v.setMinimumWidth(Dp.px(v, size));
            v.setMinimumHeight(Dp.px(v, size));
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) return;
            lp.width = lp.height = Dp.px(v, size);
            v.setLayoutParams(lp);
        }));
    }
}

final class WrapContentKt {
    static final Object CenterVertically = "wrapContentHeight";

    /**
     * Only the minimum height is reset here, and the alignment is ignored, while Compose lets the
     * content take its own height and aligns it.
     */
    static Modifier wrapContentHeight(Modifier m, Object align) { return m.c(new Modifier(v -> v.setMinimumHeight(0))); }
}

final class WeightKt {
    /** weight(1f) in a row or column. */
    static Modifier weight() { return new LayoutWeightModifier(1.0F, true); }
}

final class LayoutWeightModifier extends Modifier {
    final float weight;

    /**
     * The fill flag is ignored here; Compose uses it to make the child fill its weighted space.
     */
    LayoutWeightModifier(float weight, boolean fill) {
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
final class MinIntrinsicHeightModifier extends Modifier {
    /**
     * Only the minimum height is cleared here, while Compose sizes the element to its children's
     * minimum intrinsic height.
     */
    MinIntrinsicHeightModifier() { super(v -> v.setMinimumHeight(0)); }
}

/** aspectRatio(1f). */
final class AspectRatioModifier extends Modifier {
    /**
     * Only the minimum height is copied from the minimum width here, while Compose sizes the
     * element to a one-to-one ratio within its constraints.
     */
    AspectRatioModifier() { super(v -> v.setMinimumHeight(v.getMinimumWidth())); }
}

final class PercentCornerSize {
    final float percent;

    PercentCornerSize(float percent) { this.percent = percent; }
}

/** Rounded corner shape; corner in dp, or percentages when built from PercentCornerSize. */
final class RoundedCornerShape {
    final float corner;

    RoundedCornerShape(float corner) { this.corner = corner; }

    RoundedCornerShape(PercentCornerSize a, PercentCornerSize b, PercentCornerSize c, PercentCornerSize d) { this(-a.percent); }
}

final class RoundedCornerShapes {
    static final RoundedCornerShape CircleShape = new RoundedCornerShape(new PercentCornerSize(50.0F), null, null, null);

    static RoundedCornerShape RoundedCornerShape(float corner) { return new RoundedCornerShape(corner); }
}

final class NamedShape {
    final String name;

    NamedShape(String name) { this.name = name; }
}

final class RectangleShapeKt {
    static final NamedShape RectangleShape = new NamedShape("Rectangle");
}

final class ClipKt {
    /**
     * The shape is ignored here, and only outline clipping is switched on, while Compose clips the
     * content to the given shape.
     */
    static Modifier clip(Modifier m, RoundedCornerShape shape) { return m.c(new Modifier(v -> v.setClipToOutline(true))); }
}

final class BackgroundKt {
    /**
     * The shape is dropped here, so the color fills the whole bounds, while Compose paints it in
     * the shape.
     */
    static Modifier background(Modifier m, long color, NamedShape shape) { return background(m, color); }

    static Modifier background(Modifier m, long color) { return m.c(new Modifier(v -> v.setBackgroundColor(Color.argb(color)))); }
}

final class BorderKt {
    static Modifier border(float width, long color, Modifier m, RoundedCornerShape shape) {
        return m.c(new Modifier(v -> v.setForeground(outline(v, width, color, shape))));
    }

    static android.graphics.drawable.GradientDrawable outline(View v, float width, long color, RoundedCornerShape shape) {
        android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
        d.setStroke(Dp.px(v, width), Color.argb(color));
        if (shape != null && shape.corner > 0) d.setCornerRadius(Dp.px(v, shape.corner));
        return d;
    }
}

final class ShadowKt {
    static Modifier shadow(Modifier m, float elevation, RoundedCornerShape shape, long ambient, long spot, int defaults) {
        // Only the elevation is applied here, and the shape and shadow colors are ignored.
        return m.c(new Modifier(v -> v.setElevation(Dp.px(v, elevation))));
    }
}

final class AlphaKt {
    static Modifier alpha(Modifier m, float alpha) { return m.c(new Modifier(v -> v.setAlpha(alpha))); }
}

final class GraphicsLayerKt {
    static Modifier graphicsLayer(Modifier m, float scaleX, float scaleY, float alpha, float translation, long origin, Object shape,
            boolean clip, long ambient, long spot, int defaults) {
        // Only the scale is applied here, while Compose also applies the alpha, translation, shape
        // and clip arguments.
        return m.c(new Modifier(v -> { v.setScaleX(scaleX); v.setScaleY(scaleY); }));
    }

    static Modifier rotate(Modifier m, float degrees) { return m.c(new Modifier(v -> v.setRotation(degrees))); }
}

final class DrawModifierKt {
    /** drawBehind: the draw block gets the node's view. */
    static Modifier drawBehind(Modifier m, Function1 draw) { return m.c(new Modifier(draw::invoke)); }
}

final class ClickableKt {
    /** clickable(enabled, onClickLabel, role, onClick); bit 0 of defaults leaves enabled at true. */
    static Modifier clickable(Modifier m, boolean enabled, String label, Object role, Function0 onClick, int defaults) {
        boolean on = (defaults & 1) != 0 || enabled;
        return m.c(new Modifier(v -> {
            if (!on) return;
            v.setOnClickListener(x -> onClick.invoke());
            if (label != null) v.setContentDescription(label);
        }));
    }
}

final class SemanticsKt {
    /** semantics: the block gets the node's view. */
    static Modifier semantics(Modifier m, boolean merge, Function1 properties) { return m.c(new Modifier(properties::invoke)); }
}
