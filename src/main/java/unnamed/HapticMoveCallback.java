package unnamed;

import android.view.View;

/** The tile move callback (from slot, to slot), with haptic feedback first. */
public final class HapticMoveCallback implements fc0 {
    public final fc0 target;
    public final boolean haptics;
    public final View view;

    public HapticMoveCallback(fc0 target, boolean haptics, View view) {
        this.target = target;
        this.haptics = haptics;
        this.view = view;
    }

    @Override
    public Object g(Object from, Object to) {
        RemoteUi.performHaptic(haptics, view);
        return target.g(from, to);
    }
}
