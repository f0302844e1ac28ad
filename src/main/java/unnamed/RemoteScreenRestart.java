package unnamed;

import kotlin.Unit;

/** Reruns RemoteScreen. */
public final class RemoteScreenRestart implements fc0 {
    private final ConnectionState state;
    private final SessionState session;
    private final TileMapHolder tiles;
    private final SettingsState settings;
    private final boolean hapticsEnabled;
    private final bc0 onTileTap, onTileAction, onTileHold, onTileCountChange;
    private final qb0 onChooseSession, onPrimaryAction, onDoneEditing, onTileCountAction, onSecondaryAction;
    private final fc0 onMoveTile;
    private final int changed;

    public RemoteScreenRestart(ConnectionState state, SessionState session, TileMapHolder tiles, SettingsState settings,
            boolean hapticsEnabled, bc0 onTileTap, qb0 onChooseSession, qb0 onPrimaryAction, qb0 onDoneEditing,
            bc0 onTileAction, bc0 onTileHold, fc0 onMoveTile, bc0 onTileCountChange, qb0 onTileCountAction,
            qb0 onSecondaryAction, int changed) {
        this.state = state;
        this.session = session;
        this.tiles = tiles;
        this.settings = settings;
        this.hapticsEnabled = hapticsEnabled;
        this.onTileTap = onTileTap;
        this.onChooseSession = onChooseSession;
        this.onPrimaryAction = onPrimaryAction;
        this.onDoneEditing = onDoneEditing;
        this.onTileAction = onTileAction;
        this.onTileHold = onTileHold;
        this.onMoveTile = onMoveTile;
        this.onTileCountChange = onTileCountChange;
        this.onTileCountAction = onTileCountAction;
        this.onSecondaryAction = onSecondaryAction;
        this.changed = changed;
    }

    @Override
    public Object g(Object composer, Object force) {
        RemoteUi.RemoteScreen(state, session, tiles, settings, hapticsEnabled, onTileTap, onChooseSession, onPrimaryAction,
                onDoneEditing, onTileAction, onTileHold, onMoveTile, onTileCountChange, onTileCountAction,
                onSecondaryAction, (yc0) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
