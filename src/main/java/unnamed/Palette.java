package unnamed;

public final class Palette {
    public static final long ACCENT = ColorKt.b(0xFF3D5AFE);
    public static final long ON_BADGE_TEXT = ColorKt.b(0xFF3D5AFE);
    public static final long PENDING = ColorKt.b(0xFFF9A825);
    public static final long PAUSED = ColorKt.b(0xFFE53935);

    private Palette() {}
}
