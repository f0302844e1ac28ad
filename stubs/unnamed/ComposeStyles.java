// Stand-in for renamed Compose Material and UI code: composition locals, shapes and corner sizes, theme tokens, modifiers with layers, button and text content, changed flags.
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/** A static composition local; its default comes from the factory, made once. */
final class CompositionLocalKey implements LocalKey {
    final ValueFactory factory;
    final byte kind;
    private Object value;
    private boolean made;

    CompositionLocalKey(ValueFactory factory, byte kind) {
        this.factory = factory;
        this.kind = kind;
    }

    synchronized Object defaultValue() {
        if (!made) {
            value = factory.create();
            made = true;
        }
        return value;
    }
}

interface Shape {}

/** A rectangle without rounding. */
final class RectShape implements Shape {
    static final RectShape RECTANGLE = new RectShape();
}

/** A corner size in dp, or in percent of the shape's smaller side. */
final class CornerSize {
    final float value;
    final boolean percent;

    CornerSize(float value, boolean percent) {
        this.value = value;
        this.percent = percent;
    }

    float toPx(float minDimension, float density) { return percent ? minDimension * value / 100f : value * density; }

    @Override public boolean equals(Object o) { return o instanceof CornerSize c && c.value == value && c.percent == percent; }
    @Override public int hashCode() { return Float.hashCode(value) * 31 + (percent ? 1 : 0); }
}

final class CornerSizes {
    static final CornerSize zero = new CornerSize(0f, false);
}

/** A shape with four rounded corners. */
final class CornerShape implements Shape {
    final CornerSize topStart, topEnd, bottomEnd, bottomStart;

    CornerShape(CornerSize topStart, CornerSize topEnd, CornerSize bottomEnd, CornerSize bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    static CornerShape dp(float size) {
        CornerSize corner = new CornerSize(size, false);
        return new CornerShape(corner, corner, corner, corner);
    }

    /** copy: a set bit of defaults (1 topStart, 2 topEnd, 4 bottomEnd, 8 bottomStart) keeps that corner. */
    static CornerShape copy(CornerShape shape, CornerSize topStart, CornerSize topEnd, CornerSize bottomEnd, CornerSize bottomStart, int defaults) {
        return new CornerShape((defaults & 1) != 0 ? shape.topStart : topStart, (defaults & 2) != 0 ? shape.topEnd : topEnd,
                (defaults & 4) != 0 ? shape.bottomEnd : bottomEnd, (defaults & 8) != 0 ? shape.bottomStart : bottomStart);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerShape c && c.topStart.equals(topStart) && c.topEnd.equals(topEnd)
                && c.bottomEnd.equals(bottomEnd) && c.bottomStart.equals(bottomStart);
    }

    @Override public int hashCode() { return java.util.Objects.hash(topStart, topEnd, bottomEnd, bottomStart); }
}

final class RoundShape {
    static final CornerShape CIRCLE = new CornerShape(new CornerSize(50f, true), new CornerSize(50f, true),
            new CornerSize(50f, true), new CornerSize(50f, true));
}

/** The theme's shape scale (Material 3 defaults). */
final class ShapeSet {
    final CornerShape extraSmall = CornerShape.dp(4f), small = CornerShape.dp(8f), medium = CornerShape.dp(12f),
            large = CornerShape.dp(16f), largeIncreased = CornerShape.dp(20f), extraLarge = CornerShape.dp(28f),
            extraLargeIncreased = CornerShape.dp(32f), extraExtraLarge = CornerShape.dp(48f);
}

enum ShapeToken {
    CornerExtraExtraLarge, CornerExtraLarge, CornerExtraLargeIncreased, CornerExtraLargeTop, CornerExtraSmall,
    CornerExtraSmallTop, CornerFull, CornerLarge, CornerLargeEnd, CornerLargeIncreased, CornerLargeStart,
    CornerLargeTop, CornerMedium, CornerNone, CornerSmall
}

enum ColorToken { InverseOnSurface, InverseSurface, Scrim }

enum TypographyToken { BodySmall }

final class LayerModifiers {
    /**
     * graphicsLayer: a set bit of defaults keeps that parameter's default (bit 0 scaleX, 1 scaleY,
     * 2 alpha, 3 translationX, 12 clip).
     */
    static Modifier graphicsLayer(Modifier modifier, float scaleX, float scaleY, float alpha, float translationX,
            long transformOrigin, Shape shape, boolean clip, long ambientShadow, long spotShadow, int defaults) {
        float TraversableNode = (defaults & 1) != 0 ? 1f : scaleX, sy = (defaults & 2) != 0 ? 1f : scaleY;
        float a = (defaults & 4) != 0 ? 1f : alpha, tx = (defaults & 8) != 0 ? 0f : translationX;
        boolean c = (defaults & 0x1000) == 0 && clip;
        return new Modifier(v -> {
            modifier.apply(v);
            v.setScaleX(TraversableNode);
            v.setScaleY(sy);
            v.setAlpha(a);
            v.setTranslationX(tx);
            v.setClipToOutline(c);
        });
    }
}

/** Compose's updateChangedFlags: a "same" or "different" mark of each parameter becomes "same". */
final class ChangedFlags {
    static final int LOW = 0x12492492, HIGH = LOW << 1;

    static int update(int flags) {
        int low = flags & LOW, high = flags & HIGH;
        return (flags & ~(LOW | HIGH)) | (low | (high >> 1)) | ((low << 1) & high);
    }
}

interface ActionCallback {
    void onAction();
}

interface ContentBlock {
    void content(Composer composer);
}

/** Button colors as packed Compose colors. */
final class ColorStyle {
    final long container, content, disabledContainer, disabledContent;

    ColorStyle(long container, long content, long disabledContainer, long disabledContent) {
        this.container = container;
        this.content = content;
        this.disabledContainer = disabledContainer;
        this.disabledContent = disabledContent;
    }

    static int argb(long color) { return (int) (color >>> 32); }
}

final class ElevationStyle {
    final float elevation, disabledElevation;

    ElevationStyle(float elevation, float disabledElevation) {
        this.elevation = elevation;
        this.disabledElevation = disabledElevation;
    }
}

final class BorderStyle {
    final float width;
    final long color;

    BorderStyle(float width, long color) {
        this.width = width;
        this.color = color;
    }
}

final class ActionWidgets {
    /** Button: a node that runs action on click while enabled, with its colors and elevation, holding content. */
    static void render(ActionCallback action, Modifier modifier, boolean enabled, Shape shape, ColorStyle colors,
            ElevationStyle elevation, BorderStyle border, ContentBlock content, Composer composer, int changed, int defaults) {
        LinearLayout button = new LinearLayout(composer.context());
        button.setEnabled(enabled);
        if (enabled && action != null) button.setOnClickListener(v -> action.onAction());
        if (colors != null) button.setBackgroundColor(ColorStyle.argb(enabled ? colors.container : colors.disabledContainer));
        if (elevation != null) button.setElevation(enabled ? elevation.elevation : elevation.disabledElevation);
        if (modifier != null) modifier.apply(button);
        composer.pending = button;
        composer.k();
        if (content != null) content.content(composer);
        composer.p(true);
    }
}

/** The text of a text field. */
final class TextState {
    String text;

    TextState(String text) { this.text = text; }
}

final class TextComposables {
    /** Text field content: a text view with its text, background color and modifier. */
    static void content(TextState text, Modifier modifier, Shape shape, long cursorColor, long selectionColor,
            long backgroundColor, long padding, long margin, Composer composer, int flags, int overflowMode) {
        TextView view = new TextView(composer.context());
        view.setText(text.text);
        view.setBackgroundColor(ColorStyle.argb(backgroundColor));
        if (modifier != null) modifier.apply(view);
        composer.add(view);
    }
}

/** The default bring-into-view spec. */
final class ScrollDeltaDefaults implements ScrollDeltaHelper {
    static final ScrollDeltaDefaults INSTANCE = new ScrollDeltaDefaults();
}
