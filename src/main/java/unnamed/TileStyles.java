package unnamed;

public final class TileStyles {
    private TileStyles() {}

    /** The icon colour of an action's kind, as the grid's tiles use it. */
    public static long iconTint(KeyActionRequest action, Composer composer) { return RemoteUi.tileKindColor(action, composer); }
}
