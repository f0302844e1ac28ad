/*
 * Adapts one stored target for two roles: dispatch forwards a value to it as a ResultHandler, and
 * removeFromList treats it as a Function2 and drops it from the shared GlobalObservers list. The
 * target's runtime type must match the method called, or the cast throws ClassCastException.
 */
package unnamed;

import app.dsmpro.remote.MainActivity;

import java.util.ArrayList;

public final class ListenerWrapper implements Listener {
    @Override
    public void dispatch(Object value) {
        ResultHandler target = (ResultHandler) this.target;
        int index = MainActivity.DEFAULT_INDEX;
        target.handle(value);
    }

    public final Object target;

    public ListenerWrapper(Object target) {
        this.target = target;
    }

    // Removes the first registered observer equal to the wrapped function.
    public void removeFromList() {
        Function2 func = (Function2) this.target;
        // The old list is never changed in place; a new list is built and assigned under
        // GlobalObservers.LOCK, so anyone still holding the old list keeps its contents.
        synchronized (GlobalObservers.LOCK) {
            Iterable iterable = GlobalObservers.observers;
            iterable.getClass();
            ArrayList newList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            boolean removed = false;
            for (Object item : iterable) {
                boolean keepInList = true;

                // The removed flag limits removal to one entry: with observers [f, g, f], removing
                // f leaves [g, f].
                if (!removed && RangeUtils.areEqual(item, func)) {
                    removed = true;
                    keepInList = false;
                }

                if (keepInList) {
                    newList.add(item);
                }
            }
            GlobalObservers.observers = newList;
        }
    }
}
