/*
 * Supplies empty default lifecycle callbacks, so implementers override only the create, start or
 * stop events they need.
 */
package unnamed;

public interface EventListener extends LifecycleListener {
    default void onCreated(LifecycleSource owner) {
    }

    default void onStarted(LifecycleSource owner) {
    }

    default void onStopped(LifecycleSource owner) {
    }

}
