package unnamed;

/** Picks an action in the tile picker. */
public final class TileSelectLambda implements qb0 {
    public final bc0 callback;
    public final KeyActionRequest tile;
    public final byte kind;

    public TileSelectLambda(bc0 callback, KeyActionRequest tile, byte kind) {
        this.callback = callback;
        this.tile = tile;
        this.kind = kind;
    }

    @Override
    public Object a() { return callback.i(tile); }
}
