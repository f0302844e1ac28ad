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
final class Color {
    static final long White = ColorKt.Color(0xFFFFFFFF);
    static final long Transparent = ColorKt.Color(0x00000000);
    final long value;

    Color(long value) { this.value = value; }

    static int argb(long color) { return (int) (color >>> 32); }

    /** copy(alpha = alpha). */
    static long copy(float alpha, long color) {
        int a = Math.round(Math.max(0F, Math.min(1F, alpha)) * 255);
        return ColorKt.Color((argb(color) & 0xFFFFFF) | a << 24);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Color v && v.value == value; }

    @Override
    public int hashCode() { return Long.hashCode(value); }
}

final class ColorKt {
    static long Color(int argb) { return (argb & 0xFFFFFFFFL) << 32; }
}

/** A state. */
class State {
    Object value;

    State(Object value) { this.value = value; }

    public Object getValue() { return value; }
}

/** A mutable state. */
final class MutableState extends State {
    MutableState(Object value) { super(value); }

    public void setValue(Object value) { this.value = value; }
}

final class SnapshotStateKt {
    static MutableState mutableStateOf(Object value) { return new MutableState(value); }
}

/** An infinite transition's animation: h holds the value. */
final class TransitionAnimationState {
    final State h;

    TransitionAnimationState(float target) { h = new State(target); }
}

/** Animation spec. */
final class AnimationSpec {
    final float a, b;

    AnimationSpec(float a, float b) {
        this.a = a;
        this.b = b;
    }
}

final class AnimationSpecs {
    static AnimationSpec tween(int duration, Object easing, int defaults) { return new AnimationSpec(duration, 0); }

    /**
     * Returns the given spec unchanged, with no repeating, while Compose wraps it so that it
     * repeats forever.
     */
    static AnimationSpec infiniteRepeatable(AnimationSpec spec, int defaults) { return spec; }

    static AnimationSpec spring(float damping, float stiffness, Object threshold, int defaults) { return new AnimationSpec(damping, stiffness); }
}

final class AnimateAsStateKt {
    /**
     * Returns the target value at once, with no animation, while Compose moves toward the target
     * over time. The same holds for animateColorAsState.
     */
    static State animateFloatAsState(float target, AnimationSpec spec, Composer composer, int changed, int defaults) { return new State(target); }
}

final class SingleValueAnimationKt {
    static State animateColorAsState(long target, Object spec, String label, Composer composer, int changed, int defaults) {
        return new State(new Color(target));
    }
}

/** MutableInteractionSource: tells its listeners about presses. */
final class MutableInteractionSource {
    final List<Consumer<Boolean>> listeners = new ArrayList<>();

    void emit(boolean pressed) {
        for (Consumer<Boolean> listener : listeners) listener.accept(pressed);
    }
}

/** LaunchedEffect(key, block). */
final class EffectsKt {
    /**
     * Runs the block at once, on every call, with the key and a null continuation. Compose instead
     * launches it as a coroutine once for each key.
     */
    static void LaunchedEffect(Function2 block, Composer composer, Object key) { block.invoke(key, null); }
}

final class TransformOrigin {
    static final long Center = Offset.of(0.5F, 0.5F);
}

final class ScaleTransition {
    final float scale;
    final long origin;
    final AnimationSpec spec;

    ScaleTransition(float scale, long origin, AnimationSpec spec) {
        this.scale = scale;
        this.origin = origin;
        this.spec = spec;
    }
}

final class TransitionData {
    final Object fade, slide, size;
    final ScaleTransition scale;

    TransitionData(Object fade, Object slide, ScaleTransition scale, Object size, int defaults) {
        this.fade = fade;
        this.slide = slide;
        this.scale = scale;
        this.size = size;
    }
}

/** EnterTransition. */
final class EnterTransition {
    final List<TransitionData> parts = new ArrayList<>();

    EnterTransition(TransitionData part) { if (part != null) parts.add(part); }

    EnterTransition plus(EnterTransition other) {
        EnterTransition sum = new EnterTransition(null);
        sum.parts.addAll(parts);
        sum.parts.addAll(other.parts);
        return sum;
    }
}

/** ExitTransition. */
final class ExitTransition {
    final List<TransitionData> parts = new ArrayList<>();

    ExitTransition(TransitionData part) { if (part != null) parts.add(part); }

    ExitTransition plus(ExitTransition other) {
        ExitTransition sum = new ExitTransition(null);
        sum.parts.addAll(parts);
        sum.parts.addAll(other.parts);
        return sum;
    }
}

final class EnterExitTransitionKt {
    static EnterTransition fadeIn() { return new EnterTransition(new TransitionData("fadeIn", null, null, null, 0)); }

    static ExitTransition fadeOut() { return new ExitTransition(new TransitionData("fadeOut", null, null, null, 0)); }
}

/** The dragged-tile bounds map; g is its live entry set. */
final class SnapshotStateMap extends LinkedHashMap<Object, Object> {
    final Set<Map.Entry<Object, Object>> g = entrySet();
}
