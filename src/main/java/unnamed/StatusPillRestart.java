/*
 * Holds a RemoteUi.StatusPill call's state and changed flags so that the composition can rerun it.
 * invoke sets the lowest changed bit, and kind is accepted but not stored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Reruns StatusPill. */
public final class StatusPillRestart implements Function2 {
    private final ConnectionState state;
    private final int changed;

    public StatusPillRestart(ConnectionState state, int changed, byte kind) {
        this.state = state;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        RemoteUi.StatusPill(state, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
