package unnamed;

/** Picks a tile count. */
public final class TileCountClick implements qb0 {
    public final bc0 onSelect;
    public final TextPosition option;
    public final byte kind;

    public TileCountClick(bc0 onSelect, TextPosition option, byte kind) {
        this.onSelect = onSelect;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public Object a() { return onSelect.i(option); }
}
