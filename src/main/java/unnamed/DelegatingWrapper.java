/*
 * Wraps a ContextKey with a scope function, storing the innermost key as rootDelegate so that
 * wrapping a wrapper never builds a chain.
 */
package unnamed;

public final class DelegatingWrapper implements ContextKey {
    public final Function1 scope;
    public final ContextKey rootDelegate;

    public DelegatingWrapper(ContextKey snapshot, Function1 scope) {
        this.scope = scope;
        snapshot.getClass();
        this.rootDelegate = (snapshot instanceof DelegatingWrapper) ? ((DelegatingWrapper) snapshot).rootDelegate : snapshot;
    }
}
