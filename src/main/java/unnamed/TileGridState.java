package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The grid's slots in order; a null slot is empty. */
public class TileGridState {
    public final List<KeyActionRequest> tiles = new ArrayList<>();
}
