// Stand-in for renamed library holders and callbacks: androidx.collection's IntObjectMap and MutableIntObjectMap, Compose's global snapshot observers and modifier nodes, lifecycle observers, lazy and weak references, kotlin collection helpers.
package unnamed;

import java.io.Closeable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

interface Listener {
    void dispatch(Object value);
}

interface ResultHandler {
    void handle(Object value);
}

/** The global apply observers; replaced, never edited, under LOCK. */
final class GlobalObservers {
    static final Object LOCK = new Object();
    static List observers = new ArrayList();
}

final class CollectionUtils {
    static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection c ? c.size() : defaultSize;
    }
}

abstract class CancellableBase {
    public abstract void cancelPending();
}

/**
 * Int-keyed scatter map: a holds the metadata (one byte a slot, 0x80 empty, 0xFF the sentinel
 * after the last slot, below 0x80 a full slot's hash bits), b the keys, c the values, d the size.
 */
class IntObjectMap {
    long[] a;
    int[] b;
    Object[] c;
    int d;
}

final class MutableIntObjectMap extends IntObjectMap {
    int capacity;

    MutableIntObjectMap() { init(7); }

    private void init(int capacity) {
        this.capacity = capacity;
        a = new long[((capacity + 15) & ~7) >> 3];
        Arrays.fill(a, 0x8080808080808080L);
        a[capacity >> 3] |= 0xFFL << ((capacity & 7) << 3);
        b = new int[capacity];
        c = new Object[capacity];
        d = 0;
    }

    private int meta(int slot) { return (int) (a[slot >> 3] >>> ((slot & 7) << 3)) & 0xFF; }

    /** Sets key to value and returns the value it replaced. */
    Object put(int key, Object value) {
        int hash = key * 0xCC9E2D51;
        for (int n = 0; ; n++) {
            int slot = Math.floorMod((hash >>> 7) + n, capacity);
            int meta = meta(slot);
            if (meta < 0x80 && b[slot] == key) {
                Object old = c[slot];
                c[slot] = value;
                return old;
            }
            if (meta == 0x80) {
                if (d + 1 > capacity * 7 / 8) {
                    grow();
                    return put(key, value);
                }
                int shift = (slot & 7) << 3;
                a[slot >> 3] = a[slot >> 3] & ~(0xFFL << shift) | (long) (hash & 0x7F) << shift;
                b[slot] = key;
                c[slot] = value;
                d++;
                return null;
            }
        }
    }

    private void grow() {
        long[] oldMeta = a;
        int[] oldKeys = b;
        Object[] oldValues = c;
        int oldCapacity = capacity;
        init(capacity * 2 + 1);
        for (int slot = 0; slot < oldCapacity; slot++) {
            if ((int) (oldMeta[slot >> 3] >>> ((slot & 7) << 3) & 0xFF) < 0x80) put(oldKeys[slot], oldValues[slot]);
        }
    }
}

final class IntObjectMapKt {
    static final MutableIntObjectMap EmptyIntObjectMap = new MutableIntObjectMap();
}

interface Cancellable {
    void cancel();
}

/** A request in flight: its call and the owner whose state shows it. */
final class PendingRequest {
    Cancellable call;
    final Owner owner;

    PendingRequest(Cancellable call, Object state) {
        this.call = call;
        this.owner = new Owner();
        owner.state = state;
    }

    static final class Owner {
        Object state;
    }
}

final class RequestState {
    boolean cancelled, loading;
    int changes;
    Runnable onChanged;

    void notifyChanged() {
        changes++;
        if (onChanged != null) onChanged.run();
    }
}

/** A value made on first get. */
final class LazyRef {
    private Supplier supplier;
    private Object value;

    LazyRef(Supplier supplier) { this.supplier = supplier; }

    synchronized Object get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}

interface StreamHandle extends Closeable {}

interface ConnectionHandle {
    void close();
}

interface ReleaseHandle {
    void releaseResources();
}

interface RefOwner {}

/** A disposable target and a weak reference to its owner. */
final class TrackedReference {
    final Target target;
    final Reference ownerRef;

    TrackedReference(Target target, Reference ownerRef) {
        this.target = target;
        this.ownerRef = ownerRef;
    }

    interface Target {
        void dispose();

        void cancel();
    }
}

interface ContextKey {}

interface ResultSource {
    Object get();
}

interface LifecycleListener {}

interface LifecycleSource {}

interface ExecutionContext {}

interface LocalKey {}

/** Composition locals by key. */
final class LocalMap {
    final Map values;

    LocalMap(Map values) { this.values = values; }
}

interface NodeOwner {}

/** A modifier node; attached while it sits on a layout node. */
class ModifierNode implements NodeOwner {
    final ModifierNode node = this;
    boolean isAttached;
    LayoutNodes.Node layoutNode;
}

final class Preconditions {
    static void fail(String message) { throw new IllegalStateException(message); }
}

final class NodeTraversal {
    static LayoutNodes.Node requireLayoutNode(NodeOwner owner) {
        LayoutNodes.Node layoutNode = ((ModifierNode) owner).node.layoutNode;
        if (layoutNode == null) throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        return layoutNode;
    }
}

final class LayoutNodes {
    /** A layout node and the owner (the host view) it is attached to. */
    static final class Node {
        Object owner;

        Node(Object owner) { this.owner = owner; }
    }

    static Object requireOwner(Node node) {
        if (node.owner == null) throw new IllegalStateException("LayoutNode should be attached to an owner");
        return node.owner;
    }
}
