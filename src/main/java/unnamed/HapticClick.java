/*
 * Wraps a click: each invoke asks RemoteUi.performHaptic for feedback with the haptics flag and
 * view, then runs target and returns its result.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function0;

/** A click that first gives haptic feedback. */
public final class HapticClick implements Function0 {
    public final Function0 target;
    public final boolean haptics;
    public final View view;
    public final byte kind;

    public HapticClick(Function0 target, boolean haptics, View view, byte kind) {
        this.target = target;
        this.haptics = haptics;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        RemoteUi.performHaptic(haptics, view);
        return target.invoke();
    }
}
