/*
 * Bundles lazy references to related resources; close() shuts only the connection taken from
 * connectionRef, which must already be set.
 */
package unnamed;

import java.io.Closeable;

public final class ClosableResources implements Closeable {
    public LazyRef cacheRef, dataRef, connectionRef, pendingRef;
    public StreamHandle streamRef;

    @Override
    public final void close() {
        ((ConnectionHandle) this.connectionRef.get()).close();
    }
}
