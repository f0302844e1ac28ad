/*
 * A restart callback that, given a Composer, calls RemoteUi.Tile again with the action, the six
 * state flags, the size, the modifier and the three callbacks it captured.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Reruns Tile. */
public final class TileRestart implements Function2 {
    private final KeyActionRequest action;
    private final boolean active, loading, confirmed, enabled, editing, selected;
    private final float size;
    private final Modifier modifier;
    private final Function0 onClick, onLongClick, onRemove;
    private final int changed;

    /**
     * The six boolean parameters share a type, so the compiler cannot catch a change in their
     * order. They must stay in the order Tile takes them: active, loading, confirmed, enabled,
     * editing, selected.
     */
    public TileRestart(KeyActionRequest action, boolean active, boolean loading, boolean confirmed, boolean enabled,
            boolean editing, boolean selected, float size, Modifier modifier, Function0 onClick, Function0 onLongClick, Function0 onRemove,
            int changed, byte kind) {
        this.action = action;
        this.active = active;
        this.loading = loading;
        this.confirmed = confirmed;
        this.enabled = enabled;
        this.editing = editing;
        this.selected = selected;
        this.size = size;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onRemove = onRemove;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // changed | 1 sets the lowest bit of the flags; a value of 0 becomes 1.
        RemoteUi.Tile(action, active, loading, confirmed, enabled, editing, selected, size, modifier, onClick, onLongClick,
                onRemove, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
