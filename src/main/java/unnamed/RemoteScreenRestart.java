/*
 * Holds every argument of one RemoteUi.RemoteScreen call so that the composition can run it again.
 * invoke passes the stored values and the given Composer, plus the stored changed flags with the
 * lowest bit set; the force argument is not read. The constructor, the fields and the call list
 * the callbacks in different orders, so a new parameter must be wired by name in all three places.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Reruns RemoteScreen. */
public final class RemoteScreenRestart implements Function2 {
    private final ConnectionState state;
    private final SessionState session;
    private final TileMapHolder tiles;
    private final SettingsState settings;
    private final boolean hapticsEnabled;
    private final Function1 onTileTap, onTileAction, onTileHold, onTileCountChange;
    private final Function0 onChooseSession, onPrimaryAction, onDoneEditing, onTileCountAction, onSecondaryAction;
    private final Function2 onMoveTile;
    /**
     * The caller's changed bits, kept as given so each rerun starts from the same flags.
     */
    private final int changed;

    public RemoteScreenRestart(ConnectionState state, SessionState session, TileMapHolder tiles, SettingsState settings,
            boolean hapticsEnabled, Function1 onTileTap, Function0 onChooseSession, Function0 onPrimaryAction, Function0 onDoneEditing,
            Function1 onTileAction, Function1 onTileHold, Function2 onMoveTile, Function1 onTileCountChange, Function0 onTileCountAction,
            Function0 onSecondaryAction, int changed) {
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
    public Object invoke(Object composer, Object force) {
        // Arguments follow RemoteScreen's parameter order, which is also the constructor's order,
        // not the order the fields are declared in.
        RemoteUi.RemoteScreen(state, session, tiles, settings, hapticsEnabled, onTileTap, onChooseSession, onPrimaryAction,
                onDoneEditing, onTileAction, onTileHold, onMoveTile, onTileCountChange, onTileCountAction,
                onSecondaryAction, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
