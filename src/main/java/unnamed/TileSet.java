/*
 * Holds toggle states keyed by the toggle name of an action and answers whether a given action's
 * toggle is on.
 */
package unnamed;

import java.util.Map;

/** The computer's toggles by action name. */
public final class TileSet {
    public final Map<String, Boolean> toggles;

    public TileSet(Map<String, Boolean> toggles) { this.toggles = toggles; }

    public boolean isActive(KeyActionRequest action) {
        // A null action, an action with no toggle, a missing key and a false value all count as
        // inactive.
        return action != null && action.toggle != null && Boolean.TRUE.equals(toggles.get(action.toggle));
    }
}
