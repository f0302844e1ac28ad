/*
 * A restart callback that, given a Composer, calls RemoteUi.TileGrid again with the tiles, tile
 * set, settings, connection flag, modifier and callbacks it captured, so the grid can be composed
 * anew with the same inputs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Reruns TileGrid. */
public final class TileGridRestart implements Function2 {
    private final TileMapHolder tiles;
    private final TileSet tileSet;
    private final SettingsState settings;
    private final boolean connected;
    private final Modifier modifier;
    private final Function1 onTileTap, onTileAction, onTileHold;
    private final Function0 onPrimaryAction;
    private final Function2 onMoveTile;
    private final int changed;

    /**
     * The constructor takes onTileTap, onPrimaryAction, onTileAction, onTileHold and onMoveTile in
     * the same order that invoke passes them to TileGrid. The three Function1 callbacks share a
     * type, so swapping two of them would still compile but would attach them to the wrong
     * gestures.
     */
    public TileGridRestart(TileMapHolder tiles, TileSet tileSet, SettingsState settings, boolean connected, Modifier modifier,
            Function1 onTileTap, Function0 onPrimaryAction, Function1 onTileAction, Function1 onTileHold, Function2 onMoveTile, int changed, byte kind) {
        this.tiles = tiles;
        this.tileSet = tileSet;
        this.settings = settings;
        this.connected = connected;
        this.modifier = modifier;
        this.onTileTap = onTileTap;
        this.onPrimaryAction = onPrimaryAction;
        this.onTileAction = onTileAction;
        this.onTileHold = onTileHold;
        this.onMoveTile = onMoveTile;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // changed | 1 sets the lowest bit of the flags handed to TileGrid; for example, 4 becomes
        // 5.
        RemoteUi.TileGrid(tiles, tileSet, settings, connected, modifier, onTileTap, onPrimaryAction, onTileAction,
                onTileHold, onMoveTile, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
