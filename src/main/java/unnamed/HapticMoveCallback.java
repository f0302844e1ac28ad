package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function2;

/** The tile move callback (from slot, to slot), with haptic feedback first. */
public final class HapticMoveCallback implements Function2 {
    public final Function2 target;
    public final boolean haptics;
    public final View view;

    public HapticMoveCallback(Function2 target, boolean haptics, View view) {
        this.target = target;
        this.haptics = haptics;
        this.view = view;
    }

    @Override
    public Object invoke(Object from, Object to) {
        RemoteUi.performHaptic(haptics, view);
        return target.invoke(from, to);
    }
}
