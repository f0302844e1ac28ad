// Stand-in for Compose's renamed layout pieces (alignments, arrangements, row/column/box measure policies, Spacer,
// Box, node appliers) and composition locals (LocalView, typography, colour scheme), acting on LinearLayouts.
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;
import java.util.Map;

/** Vertical alignment. */
final class VerticalAlignment {
    final int gravity;

    VerticalAlignment(int gravity) { this.gravity = gravity; }
}

/** Horizontal alignment. */
final class HorizontalAlignment {
    final int gravity;

    HorizontalAlignment(int gravity) { this.gravity = gravity; }
}

/** Two-dimensional alignment. */
final class Alignment {
    final int gravity;

    Alignment(int gravity) { this.gravity = gravity; }
}

final class Alignments {
    static final Alignment Center = new Alignment(Gravity.CENTER);
    static final Alignment TopEnd = new Alignment(Gravity.TOP | Gravity.END);
    static final Alignment TopStart = new Alignment(Gravity.TOP | Gravity.START);
    static final Alignment TopCenter = new Alignment(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    static final VerticalAlignment Top = new VerticalAlignment(Gravity.TOP);
    static final VerticalAlignment CenterVertically = new VerticalAlignment(Gravity.CENTER_VERTICAL);
    static final HorizontalAlignment Start = new HorizontalAlignment(Gravity.START);
    static final HorizontalAlignment CenterHorizontally = new HorizontalAlignment(Gravity.CENTER_HORIZONTAL);
}

/** Horizontal arrangement. */
interface HorizontalArrangement {
    float spacing();
}

/** Vertical arrangement. */
interface VerticalArrangement {
    float spacing();
}

/** spacedBy(space, alignment). */
final class SpacedAligned implements HorizontalArrangement, VerticalArrangement {
    final float space;
    final Object alignment;

    SpacedAligned(float space, Object alignment) {
        this.space = space;
        this.alignment = alignment;
    }

    public float spacing() { return space; }
}

final class Arrangement {
    static final HorizontalArrangement Start = () -> 0.0F;
    static final VerticalArrangement Top = () -> 0.0F;
    /**
     * Center gives zero spacing and no centering here, unlike Compose, where it centers the
     * children along the main axis.
     */
    static final VerticalArrangement Center = () -> 0.0F;
}

/** Row measure policy. */
final class RowMeasurePolicy {
    final HorizontalArrangement arrangement;
    final VerticalAlignment alignment;

    RowMeasurePolicy(HorizontalArrangement arrangement, VerticalAlignment alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }
}

/** Column measure policy. */
final class ColumnMeasurePolicy {
    final VerticalArrangement arrangement;
    final HorizontalAlignment alignment;

    ColumnMeasurePolicy(VerticalArrangement arrangement, HorizontalAlignment alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }
}

/** Box measure policy. */
final class BoxMeasurePolicy {
    final Alignment alignment;

    BoxMeasurePolicy(Alignment alignment) { this.alignment = alignment; }
}

final class RowKt {
    static RowMeasurePolicy rowMeasurePolicy(HorizontalArrangement arrangement, VerticalAlignment alignment, Composer composer, int changed) { return new RowMeasurePolicy(arrangement, alignment); }
}

final class ColumnKt {
    static ColumnMeasurePolicy columnMeasurePolicy(VerticalArrangement arrangement, HorizontalAlignment alignment, Composer composer, int changed) { return new ColumnMeasurePolicy(arrangement, alignment); }
}

final class BoxKt {
    /**
     * The propagateMinConstraints flag is ignored here, while Compose passes the Box's minimum
     * constraints on to its content when it is true.
     */
    static BoxMeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) { return new BoxMeasurePolicy(alignment); }

    /** An empty Box. */
    static void Box(Modifier modifier, Composer composer, int changed) {
        ComposeUtils.node(composer, boxMeasurePolicy(Alignments.TopStart, false), modifier);
        composer.p(true);
    }
}

/** Spacer. */
final class SpacerKt {
    static void Spacer(Composer composer, Modifier modifier) {
        View spacer = new View(composer.context());
        composer.add(spacer);
        modifier.apply(spacer);
    }
}

/** A node property setter. */
final class wo {
    final int kind;

    wo(int kind) { this.kind = kind; }

    void set(Composer composer, Object value) {
        LinearLayout node = (LinearLayout) composer.current();
        if (kind == 0) {
            ((Modifier) value).apply(node);
        } else if (kind == 1) {
            node.setOrientation(value instanceof RowMeasurePolicy ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            int gravity = value instanceof RowMeasurePolicy row ? row.alignment.gravity
                    : value instanceof ColumnMeasurePolicy column ? column.alignment.gravity : ((BoxMeasurePolicy) value).alignment.gravity;
            node.setGravity(gravity);
        } else {
            node.setTag(value);
        }
    }
}

final class zx2 {
    static final wo i = new wo(0);
    static final wo k = new wo(1);
    static final wo j = new wo(2);
    static final wo l = new wo(3);
}

final class l2 {
    static void c(wo setter, Composer composer, Object value) { setter.set(composer, value); }

    /** Stamps the node with the compound key hash. */
    static void b(Composer composer) { composer.current().setTag(composer.T); }
}

/** materializeModifier. */
final class ComposedModifierKt {
    /**
     * Returns the modifier as it is, whereas Compose expands composed modifiers here, resolving
     * them against the current composition.
     */
    static Modifier materializeModifier(Composer composer, Modifier modifier) { return modifier; }
}

/** The composition locals in scope. */
final class fc1 {
    final Map<CompositionLocal, Object> values;

    fc1(Map<CompositionLocal, Object> values) { this.values = new HashMap<>(values); }
}

/** A recompose scope; d is its restart block. */
final class RecomposeScope {
    Function2 d;
}

/** The composer's empty marker. */
final class EmptyMarker {
    @Override
    public String toString() { return "Empty"; }
}

final class ComposerCompanion {
    static final EmptyMarker Empty = new EmptyMarker();
}

final class br {
    static final Object c = new Object();
}

/** ColumnScope. */
final class ColumnScopeInstance {
    static final ColumnScopeInstance INSTANCE = new ColumnScopeInstance();
}

/** A composition local with its default. */
final class CompositionLocal {
    final Object defaultValue;

    CompositionLocal(Object defaultValue) { this.defaultValue = defaultValue; }
}

/** LocalView. */
final class AndroidCompositionLocals {
    /**
     * LocalView defaults to null here, while Compose throws when LocalView is read without a view
     * provided.
     */
    static final CompositionLocal LocalView = new CompositionLocal(null);
}

/** Text style: font size in sp. */
final class TextStyle {
    final float size;

    TextStyle(float size) { this.size = size; }
}

/** Typography. */
final class Typography {
    final TextStyle g = new TextStyle(22), h = new TextStyle(18), k = new TextStyle(14), m = new TextStyle(14), n = new TextStyle(12), o = new TextStyle(11);
}

final class TypographyKt {
    static final CompositionLocal LocalTypography = new CompositionLocal(new Typography());
}

/** Colour scheme: d is surfaceVariant. */
final class ColorScheme {
    final long d = ColorKt.Color(0xFFE7E0EC);
}

final class ColorSchemeKt {
    static final CompositionLocal LocalColorScheme = new CompositionLocal(new ColorScheme());
}

/** Semantic role. */
final class Role {
    final int role;

    Role(int role) { this.role = role; }
}
