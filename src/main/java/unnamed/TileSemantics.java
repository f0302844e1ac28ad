/*
 * Sets a tile's view content description when invoked with the view.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A tile's semantics: its title, and for a toggle whether it is on. */
public final class TileSemantics implements Function1 {
    public final KeyActionRequest action;
    public final boolean active;
    public final byte kind;

    public TileSemantics(KeyActionRequest action, boolean active, byte kind) {
        this.action = action;
        this.active = active;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node) {
        // action must be non-null, because its title is read directly. A toggle action titled
        // Lights that is active reads "Lights, on"; an action with no toggle gets just its title.
        String description = action.toggle == null ? action.title : action.title + (active ? ", on" : ", off");
        ((View) node).setContentDescription(description);
        return Unit.INSTANCE;
    }
}
