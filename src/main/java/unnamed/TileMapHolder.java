package unnamed;

import java.util.Collections;

/** The tile grid: its count and what each slot holds. */
public final class TileMapHolder extends TileGridState {
    public TextPosition tileCount;

    public TileMapHolder(TextPosition count) { reset(count); }

    /** The first actions in order, one per slot. */
    public void reset(TextPosition count) {
        tileCount = count;
        tiles.clear();
        for (int i = 0; i < count.total; i++) tiles.add(i < KeyActionRequest.values().length ? KeyActionRequest.values()[i] : null);
    }

    public KeyActionRequest at(int slot) { return slot >= 0 && slot < tiles.size() ? tiles.get(slot) : null; }

    /** Changes the number of slots: later slots are dropped, new ones are empty. */
    public void resize(TextPosition count) {
        tileCount = count;
        while (tiles.size() > count.total) tiles.remove(tiles.size() - 1);
        while (tiles.size() < count.total) tiles.add(null);
    }

    /** Puts action in slot; if it was elsewhere on the grid, it moves here and leaves its slot empty. */
    public void place(int slot, KeyActionRequest action) {
        int old = tiles.indexOf(action);
        if (old >= 0) tiles.set(old, null);
        tiles.set(slot, action);
    }

    public void remove(int slot) { tiles.set(slot, null); }

    /** Drag and drop: the two slots swap. */
    public void move(int from, int to) {
        if (from != to && from >= 0 && to >= 0 && from < tiles.size() && to < tiles.size()) Collections.swap(tiles, from, to);
    }
}
