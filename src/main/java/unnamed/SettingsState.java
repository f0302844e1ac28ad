package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** What the screen shows beside the computer's state: edit mode, the slot being edited, tiles waiting or just confirmed. */
public final class SettingsState {
    public boolean editMode;
    public boolean hapticsEnabled = true;
    /** The slot whose tile picker is open, or null. */
    public Integer editingSlot;
    public final Set<KeyActionRequest> loading = EnumSet.noneOf(KeyActionRequest.class);
    public final Set<KeyActionRequest> confirmed = EnumSet.noneOf(KeyActionRequest.class);
}
