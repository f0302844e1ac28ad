// Stand-in for renamed Compose value helpers: Color, Dp, states and animations (which hold their target value),
// interaction source, LaunchedEffect.
package unnamed;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** Color: the ARGB value in the upper 32 bits. */
final class vn {
    static final long c = nk2.b(0xFFFFFFFF);
    static final long f = nk2.b(0x00000000);
    final long a;

    vn(long value) { this.a = value; }

    static int argb(long color) { return (int) (color >>> 32); }

    /** copy(alpha = alpha). */
    static long b(float alpha, long color) {
        int a = Math.round(Math.max(0F, Math.min(1F, alpha)) * 255);
        return nk2.b((argb(color) & 0xFFFFFF) | a << 24);
    }

    @Override
    public boolean equals(Object o) { return o instanceof vn v && v.a == a; }

    @Override
    public int hashCode() { return Long.hashCode(a); }
}

final class nk2 {
    static long b(int argb) { return (argb & 0xFFFFFFFFL) << 32; }
}

final class w00 implements Comparable<w00> {
    final float f;

    w00(float value) { this.f = value; }

    public int compareTo(w00 other) { return Float.compare(f, other.f); }

    @Override
    public String toString() { return f + ".dp"; }
}

/** A state. */
class dy1 {
    Object value;

    dy1(Object value) { this.value = value; }

    public Object getValue() { return value; }
}

/** A mutable state. */
final class e31 extends dy1 {
    e31(Object value) { super(value); }

    public void setValue(Object value) { this.value = value; }
}

final class st2 {
    static e31 b(Object value) { return new e31(value); }
}

/** An infinite transition's animation: h holds the value. */
final class jj0 {
    final dy1 h;

    jj0(float target) { h = new dy1(target); }
}

/** Animation spec. */
final class ux1 {
    final float a, b;

    ux1(float a, float b) {
        this.a = a;
        this.b = b;
    }
}

final class zv {
    static ux1 g(int duration, Object easing, int defaults) { return new ux1(duration, 0); }

    static ux1 b(ux1 spec, int defaults) { return spec; }

    static ux1 d(float damping, float stiffness, Object threshold, int defaults) { return new ux1(damping, stiffness); }
}

final class oa {
    static dy1 a(float target, ux1 spec, yc0 composer, int changed, int defaults) { return new dy1(target); }
}

final class av1 {
    static dy1 a(long target, Object spec, String label, yc0 composer, int changed, int defaults) {
        return new dy1(new vn(target));
    }
}

/** MutableInteractionSource: tells its listeners about presses. */
final class h21 {
    final List<Consumer<Boolean>> listeners = new ArrayList<>();

    void emit(boolean pressed) {
        for (Consumer<Boolean> listener : listeners) listener.accept(pressed);
    }
}

/** LaunchedEffect(key, block). */
final class mk2 {
    static void c(Function2 block, yc0 composer, Object key) { block.invoke(key, null); }
}

final class l72 {
    static final long b = g61.of(0.5F, 0.5F);
}

final class fp1 {
    final float scale;
    final long origin;
    final ux1 spec;

    fp1(float scale, long origin, ux1 spec) {
        this.scale = scale;
        this.origin = origin;
        this.spec = spec;
    }
}

final class u72 {
    final Object fade, slide, size;
    final fp1 scale;

    u72(Object fade, Object slide, fp1 scale, Object size, int defaults) {
        this.fade = fade;
        this.slide = slide;
        this.scale = scale;
        this.size = size;
    }
}

/** EnterTransition. */
final class b60 {
    final List<u72> parts = new ArrayList<>();

    b60(u72 part) { if (part != null) parts.add(part); }

    b60 a(b60 other) {
        b60 sum = new b60(null);
        sum.parts.addAll(parts);
        sum.parts.addAll(other.parts);
        return sum;
    }
}

/** ExitTransition. */
final class z60 {
    final List<u72> parts = new ArrayList<>();

    z60(u72 part) { if (part != null) parts.add(part); }

    z60 a(z60 other) {
        z60 sum = new z60(null);
        sum.parts.addAll(parts);
        sum.parts.addAll(other.parts);
        return sum;
    }
}

final class w50 {
    static b60 b() { return new b60(new u72("fadeIn", null, null, null, 0)); }

    static z60 c() { return new z60(new u72("fadeOut", null, null, null, 0)); }
}

/** The dragged-tile bounds map; g is its live entry set. */
final class xw1 extends LinkedHashMap<Object, Object> {
    final Set<Map.Entry<Object, Object>> g = entrySet();
}
