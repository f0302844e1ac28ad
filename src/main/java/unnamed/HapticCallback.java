/*
 * Wraps a one-argument callback: each invoke asks RemoteUi.performHaptic for feedback with the
 * haptics flag and view, then hands the value to target and returns its result.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function1;

/** A one-argument callback that first gives haptic feedback. */
public final class HapticCallback implements Function1 {
    public final Function1 target;
    public final boolean haptics;
    public final View view;
    public final byte kind;

    public HapticCallback(Function1 target, boolean haptics, View view, byte kind) {
        this.target = target;
        this.haptics = haptics;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        RemoteUi.performHaptic(haptics, view);
        return target.invoke(value);
    }
}
