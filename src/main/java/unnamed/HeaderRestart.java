/*
 * Keeps every argument of RemoteUi.Header, so invoking it with a Composer draws the header again
 * with the same connection state, edit flag and three handlers.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Reruns Header. */
public final class HeaderRestart implements Function2 {
    private final ConnectionState state;
    private final boolean editing;
    private final Function0 onPrimaryAction, onDone, onSecondaryAction;
    private final int changed;

    public HeaderRestart(ConnectionState state, boolean editing, Function0 onPrimaryAction, Function0 onDone, Function0 onSecondaryAction,
            int changed) {
        this.state = state;
        this.editing = editing;
        this.onPrimaryAction = onPrimaryAction;
        this.onDone = onDone;
        this.onSecondaryAction = onSecondaryAction;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The low bit is ORed into the saved changed flags each time it redraws.
        RemoteUi.Header(state, editing, onPrimaryAction, onDone, onSecondaryAction, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
