package unnamed;

import kotlin.Unit;

/** Reruns TileCountPicker. */
public final class TileCountPickerRestart implements fc0 {
    private final TextPosition selected;
    private final bc0 onSelect;
    private final qb0 onAction;
    private final int changed;

    public TileCountPickerRestart(TextPosition selected, bc0 onSelect, qb0 onAction, int changed, byte kind) {
        this.selected = selected;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public Object g(Object composer, Object force) {
        RemoteUi.TileCountPicker(selected, onSelect, onAction, (yc0) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
