package unnamed;

import kotlin.Unit;

/** Reruns Header. */
public final class HeaderRestart implements fc0 {
    private final ConnectionState state;
    private final boolean editing;
    private final qb0 onPrimaryAction, onDone, onSecondaryAction;
    private final int changed;

    public HeaderRestart(ConnectionState state, boolean editing, qb0 onPrimaryAction, qb0 onDone, qb0 onSecondaryAction,
            int changed) {
        this.state = state;
        this.editing = editing;
        this.onPrimaryAction = onPrimaryAction;
        this.onDone = onDone;
        this.onSecondaryAction = onSecondaryAction;
        this.changed = changed;
    }

    @Override
    public Object g(Object composer, Object force) {
        RemoteUi.Header(state, editing, onPrimaryAction, onDone, onSecondaryAction, (yc0) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
