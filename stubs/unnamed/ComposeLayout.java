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
final class ah {
    final int gravity;

    ah(int gravity) { this.gravity = gravity; }
}

/** Horizontal alignment. */
final class zg {
    final int gravity;

    zg(int gravity) { this.gravity = gravity; }
}

/** Two-dimensional alignment. */
final class bh {
    final int gravity;

    bh(int gravity) { this.gravity = gravity; }
}

final class hn {
    static final bh g = new bh(Gravity.CENTER);
    static final bh i = new bh(Gravity.TOP | Gravity.END);
    static final bh k = new bh(Gravity.TOP | Gravity.START);
    static final bh n = new bh(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    static final ah p = new ah(Gravity.TOP);
    static final ah q = new ah(Gravity.CENTER_VERTICAL);
    static final zg s = new zg(Gravity.START);
    static final zg t = new zg(Gravity.CENTER_HORIZONTAL);
}

/** Horizontal arrangement. */
interface pc {
    float spacing();
}

/** Vertical arrangement. */
interface qc {
    float spacing();
}

/** spacedBy(space, alignment). */
final class sc implements pc, qc {
    final float space;
    final Object alignment;

    sc(float space, Object alignment) {
        this.space = space;
        this.alignment = alignment;
    }

    public float spacing() { return space; }
}

final class r82 {
    static final pc a = () -> 0.0F;
    static final qc b = () -> 0.0F;
    static final qc c = () -> 0.0F;
}

/** Row measure policy. */
final class rn1 {
    final pc arrangement;
    final ah alignment;

    rn1(pc arrangement, ah alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }
}

/** Column measure policy. */
final class mo {
    final qc arrangement;
    final zg alignment;

    mo(qc arrangement, zg alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }
}

/** Box measure policy. */
final class wy0 {
    final bh alignment;

    wy0(bh alignment) { this.alignment = alignment; }
}

final class qn1 {
    static rn1 a(pc arrangement, ah alignment, yc0 composer, int changed) { return new rn1(arrangement, alignment); }
}

final class ko {
    static mo a(qc arrangement, zg alignment, yc0 composer, int changed) { return new mo(arrangement, alignment); }
}

final class gi {
    static wy0 c(bh alignment, boolean propagateMinConstraints) { return new wy0(alignment); }

    /** An empty Box. */
    static void a(r01 modifier, yc0 composer, int changed) {
        ComposeUtils.node(composer, c(hn.k, false), modifier);
        composer.p(true);
    }
}

/** Spacer. */
final class vt2 {
    static void a(yc0 composer, r01 modifier) {
        View spacer = new View(composer.context());
        composer.add(spacer);
        modifier.apply(spacer);
    }
}

/** A node property setter. */
final class wo {
    final int kind;

    wo(int kind) { this.kind = kind; }

    void set(yc0 composer, Object value) {
        LinearLayout node = (LinearLayout) composer.current();
        if (kind == 0) {
            ((r01) value).apply(node);
        } else if (kind == 1) {
            node.setOrientation(value instanceof rn1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            int gravity = value instanceof rn1 row ? row.alignment.gravity
                    : value instanceof mo column ? column.alignment.gravity : ((wy0) value).alignment.gravity;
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
    static void c(wo setter, yc0 composer, Object value) { setter.set(composer, value); }

    /** Stamps the node with the compound key hash. */
    static void b(yc0 composer) { composer.current().setTag(composer.T); }
}

/** materializeModifier. */
final class tr2 {
    static r01 c(yc0 composer, r01 modifier) { return modifier; }
}

/** The composition locals in scope. */
final class fc1 {
    final Map<m30, Object> values;

    fc1(Map<m30, Object> values) { this.values = new HashMap<>(values); }
}

/** A recompose scope; d is its restart block. */
final class ci1 {
    Function2 d;
}

/** The composer's empty marker. */
final class t11 {
    @Override
    public String toString() { return "Empty"; }
}

final class hr {
    static final t11 a = new t11();
}

final class br {
    static final Object c = new Object();
}

/** ColumnScope. */
final class no {
    static final no a = new no();
}

/** A composition local with its default. */
final class m30 {
    final Object a;

    m30(Object defaultValue) { this.a = defaultValue; }
}

/** LocalView. */
final class v5 {
    static final m30 f = new m30(null);
}

/** Text style: font size in sp. */
final class q52 {
    final float size;

    q52(float size) { this.size = size; }
}

/** Typography. */
final class g92 {
    final q52 g = new q52(22), h = new q52(18), k = new q52(14), m = new q52(14), n = new q52(12), o = new q52(11);
}

final class i92 {
    static final m30 a = new m30(new g92());
}

/** Colour scheme: d is surfaceVariant. */
final class f30 {
    final long d = nk2.b(0xFFE7E0EC);
}

final class v52 {
    static final m30 c = new m30(new f30());
}

/** Semantic role. */
final class an1 {
    final int role;

    an1(int role) { this.role = role; }
}
