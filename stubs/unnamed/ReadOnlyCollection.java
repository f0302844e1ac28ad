// Stand-in for the renamed read-only list library (Guava-style immutable collections): base collection, iterator, array and sub lists, builder, index checks.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class ReadOnlyCollection extends AbstractCollection {
    public final byte kind;

    public ReadOnlyCollection(byte kind) { this.kind = kind; }

    /** Writes the elements into result from index 0 and returns the count written. */
    public abstract int copyTo(Object[] result);

    @Override
    public final Object[] toArray() {
        Object[] result = new Object[size()];
        copyTo(result);
        return result;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        int size = size();
        if (array.length < size) array = (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
        else if (array.length > size) array[size] = null;
        copyTo(array);
        return array;
    }

    @Override public final boolean add(Object value) { throw new UnsupportedOperationException(); }
    @Override public final boolean remove(Object value) { throw new UnsupportedOperationException(); }
    @Override public final boolean addAll(Collection values) { throw new UnsupportedOperationException(); }
    @Override public final boolean removeAll(Collection values) { throw new UnsupportedOperationException(); }
    @Override public final boolean retainAll(Collection values) { throw new UnsupportedOperationException(); }
    @Override public final void clear() { throw new UnsupportedOperationException(); }
}

final class ListIter implements ListIterator {
    // Null only for the shared empty iterator when ImmutableList initialises before ArrayBackedList.
    final ImmutableList list;
    int index;

    ListIter(ImmutableList list, int index) {
        this.list = list;
        this.index = index;
    }

    private int size() { return list == null ? 0 : list.size(); }

    @Override public boolean hasNext() { return index < size(); }
    @Override public boolean hasPrevious() { return index > 0; }
    @Override public int nextIndex() { return index; }
    @Override public int previousIndex() { return index - 1; }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return list.get(index++);
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return list.get(--index);
    }

    @Override public void remove() { throw new UnsupportedOperationException(); }
    @Override public void set(Object value) { throw new UnsupportedOperationException(); }
    @Override public void add(Object value) { throw new UnsupportedOperationException(); }
}

final class ArrayBackedList extends ImmutableList {
    static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0], 0);
    final Object[] array;
    final int size;

    ArrayBackedList(Object[] array, int size) {
        super((byte) 0);
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkIndex(index, size);
        return array[index];
    }

    @Override public int size() { return size; }
}

final class SubList extends ImmutableList {
    final ImmutableList parent;
    final int offset, length;

    SubList(ImmutableList parent, int offset, int length) {
        super((byte) 0);
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkIndex(index, length);
        return parent.get(offset + index);
    }

    @Override public int size() { return length; }
}

final class IndexChecks {
    /**
     * A negative index gets the same "must be less than size" message here, unlike Guava's
     * checkElementIndex, which says it must not be negative and throws IllegalArgumentException
     * for a negative size.
     */
    static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
    }

    static void checkPosition(int index, int size) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index (" + index + ") must not be greater than size (" + size + ")");
    }

    /**
     * One message covers every bad range here, unlike Guava's checkPositionIndexes, which names
     * the start index, the end index, or an end below the start.
     */
    static void checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") is out of bounds for size " + size);
    }
}

final class ListBuilder {
    Object[] items = new Object[4];
    int size;

    /**
     * Accepts null, unlike Guava's ImmutableList.Builder, whose add throws NullPointerException
     * for a null element.
     */
    ListBuilder add(Object value) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = value;
        return this;
    }

    ImmutableList build() {
        return size == 0 ? ArrayBackedList.EMPTY : new ArrayBackedList(Arrays.copyOf(items, size), size);
    }
}

final class ImmutableLists {
    static final ImmutableLists EMPTY = new ImmutableLists();

    ListBuilder builder() { return new ListBuilder(); }
}

/** A parcelable read-only list; written as its size followed by each value. */
final class ParcelList extends AbstractList implements Parcelable {
    public static final ParcelableListCreator CREATOR = new ParcelableListCreator();
    final List list;

    ParcelList() { this(ArrayBackedList.EMPTY); }

    ParcelList(List list) { this.list = list; }

    @Override public Object get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(list.size());
        for (Object value : list) parcel.writeValue(value);
    }
}
