/*
 * A read-only, random-access list base in which subclasses supply size() and get(int), and
 * contains, indexOf, lastIndexOf, equals, hashCode, copyTo, subList and iteration are all built on
 * those two. The positional add, addAll, remove and set always throw
 * UnsupportedOperationException. Iteration always goes through listIterator(int), which returns
 * one shared iterator for an empty list. equals and hashCode are final, so every subclass compares
 * and hashes by element sequence.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ReadOnlyCollection implements List, RandomAccess {

    /**
     * Shared iterator over the empty ArrayBackedList at position 0, returned for every empty list
     * so that no new iterator is created.
     */
    public static final ListIter EMPTY_ITERATOR = new ListIter(ArrayBackedList.EMPTY, 0);

    @Override
    public int copyTo(Object[] result) {
        // The caller must pass an array of length at least size(); the return value is the number
        // of slots written.
        for(int index = 0; index < size(); ++index) {
            result[index] = get(index);
        }

        return size();
    }

    public ImmutableList(byte kind) {
        super(kind);
    }

    @Override
    public final void add(int index, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object value) {
        return indexOf(value) >= 0;
    }

    @Override
    public ImmutableList subList(int startIndex, int endIndex) {
        IndexChecks.checkRange(startIndex, endIndex, this.size());
        // Example: with size 5, subList(0, 5) returns this list itself, subList(2, 2) returns the
        // shared empty list, and subList(1, 4) gives length 3 and a SubList view starting at
        // offset 1.
        int length = endIndex - startIndex;
        if (length == this.size()) {
            return this;
        }
        if (length == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new SubList(this, startIndex, length);
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof List) {
                List that = (List)other;
                int length = size();
                if (length == that.size()) {
                    // When the other list is RandomAccess, elements are compared by index;
                    // otherwise both lists are walked by iterator, because get on such a list may
                    // be slow.
                    if (that instanceof RandomAccess) {
                        int i = 0;

                        while(true) {
                            if (i >= length) {
                                return true;
                            }

                            Object first = get(i);
                            Object second = that.get(i);
                            // Elements match when they are the same reference, or when the first
                            // is non-null and equals the second, so two nulls count as equal.
                            if (first != second && (first == null || !first.equals(second))) {
                                return false;
                            }

                            ++i;
                        }
                    } else {
                        ListIter iter1 = listIterator(0);
                        Iterator iter2 = that.iterator();

                        while(true) {
                            if (!iter1.hasNext()) {
                                // Once this list runs out, the two lists are equal only if the
                                // other list has also run out.
                                return !iter2.hasNext();
                            }

                            if (iter2.hasNext()) {
                                Object first = iter1.next();
                                Object second = iter2.next();
                                if (first == second || first != null && first.equals(second)) {
                                    continue;
                                }
                            }

                            return false;
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final ListIter listIterator(int index) {
        // The index may equal size(), meaning the position after the last element; for an empty
        // list only 0 passes the check, and the shared iterator is returned.
        IndexChecks.checkPosition(index, this.size());
        return this.isEmpty() ? EMPTY_ITERATOR : new ListIter(this, index);
    }

    @Override
    public final int hashCode() {
        int size = size();
        int result = 1;

        for (int index = 0; index < size; index++) {
            // Uses the same 31-multiplier formula as the List contract, so equal lists from other
            // implementations hash alike; for example, [a, b] gives (31 + a.hashCode()) * 31 +
            // b.hashCode().
            result = result * 31 + get(index).hashCode();
        }

        return result;
    }

    @Override
    public final int indexOf(Object value) {
        // A null value is never reported as found, so contains(null) is always false even if get
        // would return null.
        if (value == null) {
            return -1;
        }
        int size = size();
        for (int index = 0; index < size; index++) {
            if (value.equals(get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object value) {
        if (value == null) {
            return -1;
        } else {
            // Scans from the end, so the first hit is the highest matching index.
            for (int index = size() - 1; index >= 0; --index) {
                if (value.equals(get(index))) {
                    return index;
                }
            }

            return -1;
        }
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object value) {
        throw new UnsupportedOperationException();
    }
}
