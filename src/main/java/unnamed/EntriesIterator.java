/*
 * Walks an EnumEntries list in order from index 0, one entry per next call.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over enum entries. */
public final class EntriesIterator implements Iterator<Object> {
    private final EnumEntries entries;
    private final byte kind;
    private int index;

    public EntriesIterator(EnumEntries entries, byte kind) {
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() { return index < entries.size(); }

    @Override
    public Object next() {
        // Past the end this throws before index moves, so index never exceeds the entry count.
        if (!hasNext()) throw new NoSuchElementException();
        return entries.get(index++);
    }
}
