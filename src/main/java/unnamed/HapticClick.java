package unnamed;

import android.view.View;

/** A click that first gives haptic feedback. */
public final class HapticClick implements qb0 {
    public final qb0 target;
    public final boolean haptics;
    public final View view;
    public final byte kind;

    public HapticClick(qb0 target, boolean haptics, View view, byte kind) {
        this.target = target;
        this.haptics = haptics;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object a() {
        RemoteUi.performHaptic(haptics, view);
        return target.a();
    }
}
