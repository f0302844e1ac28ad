/*
 * Fixed colours as packed long values for the accent, the badge text, and the pending and paused
 * states.
 */
package unnamed;

public final class Palette {
    public static final long ACCENT = ColorKt.Color(0xFF3D5AFE);
    public static final long ON_BADGE_TEXT = ColorKt.Color(0xFF3D5AFE);
    public static final long PENDING = ColorKt.Color(0xFFF9A825);
    public static final long PAUSED = ColorKt.Color(0xFFE53935);

    private Palette() {}
}
