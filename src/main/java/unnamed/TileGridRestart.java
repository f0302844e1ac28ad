package unnamed;

import kotlin.Unit;

/** Reruns TileGrid. */
public final class TileGridRestart implements fc0 {
    private final TileMapHolder tiles;
    private final TileSet tileSet;
    private final SettingsState settings;
    private final boolean connected;
    private final r01 modifier;
    private final bc0 onTileTap, onTileAction, onTileHold;
    private final qb0 onPrimaryAction;
    private final fc0 onMoveTile;
    private final int changed;

    public TileGridRestart(TileMapHolder tiles, TileSet tileSet, SettingsState settings, boolean connected, r01 modifier,
            bc0 onTileTap, qb0 onPrimaryAction, bc0 onTileAction, bc0 onTileHold, fc0 onMoveTile, int changed, byte kind) {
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
    public Object g(Object composer, Object force) {
        RemoteUi.TileGrid(tiles, tileSet, settings, connected, modifier, onTileTap, onPrimaryAction, onTileAction,
                onTileHold, onMoveTile, (yc0) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
