/*
 * A Modifier that wires click and optional long-click listeners onto a view, emitting to an
 * interaction source on each click.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** combinedClickable: click and long click on the node, presses told to the interaction source. */
public final class ToggleElement extends Modifier {
    public ToggleElement(Function0 onClick, Function0 onLongClick, MutableInteractionSource interactions, Role role, boolean enabled) {
        super(view -> {
            // When disabled, no listener is set at all, so the view keeps whatever listeners it
            // already had.
            if (!enabled) return;
            view.setOnClickListener(v -> {
                // true and then false are emitted to interactions before onClick runs.
                interactions.emit(true);
                interactions.emit(false);
                onClick.invoke();
            });
            if (onLongClick != null) {
                view.setOnLongClickListener(v -> {
                    onLongClick.invoke();
                    // Returning true consumes the long press, so Android does not also fire the
                    // click listener for the same touch.
                    return true;
                });
            }
        });
    }
}
