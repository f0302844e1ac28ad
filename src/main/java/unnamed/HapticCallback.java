package unnamed;

import android.view.View;

/** A one-argument callback that first gives haptic feedback. */
public final class HapticCallback implements bc0 {
    public final bc0 target;
    public final boolean haptics;
    public final View view;
    public final byte kind;

    public HapticCallback(bc0 target, boolean haptics, View view, byte kind) {
        this.target = target;
        this.haptics = haptics;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object i(Object value) {
        RemoteUi.performHaptic(haptics, view);
        return target.i(value);
    }
}
