package unnamed;

import kotlin.Unit;

/** Reruns Tile. */
public final class TileRestart implements fc0 {
    private final KeyActionRequest action;
    private final boolean active, loading, confirmed, enabled, editing, selected;
    private final float size;
    private final r01 modifier;
    private final qb0 onClick, onLongClick, onRemove;
    private final int changed;

    public TileRestart(KeyActionRequest action, boolean active, boolean loading, boolean confirmed, boolean enabled,
            boolean editing, boolean selected, float size, r01 modifier, qb0 onClick, qb0 onLongClick, qb0 onRemove,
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
    public Object g(Object composer, Object force) {
        RemoteUi.Tile(action, active, loading, confirmed, enabled, editing, selected, size, modifier, onClick, onLongClick,
                onRemove, (yc0) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
