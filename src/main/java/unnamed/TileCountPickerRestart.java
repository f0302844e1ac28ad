/*
 * A restart callback for a composable. When it is invoked with a Composer, it calls
 * RemoteUi.TileCountPicker again with the selection and callbacks it captured, so that part of the
 * screen can be composed anew with the same inputs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Reruns TileCountPicker. */
public final class TileCountPickerRestart implements Function2 {
    private final TextPosition selected;
    private final Function1 onSelect;
    private final Function0 onAction;
    private final int changed;

    public TileCountPickerRestart(TextPosition selected, Function1 onSelect, Function0 onAction, int changed, byte kind) {
        this.selected = selected;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // changed | 1 sets the lowest bit of the flags passed on, whatever the captured value was;
        // for example, 6 becomes 7.
        RemoteUi.TileCountPicker(selected, onSelect, onAction, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
