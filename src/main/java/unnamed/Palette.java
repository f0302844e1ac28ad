package unnamed;

public final class Palette {
    public static final long ACCENT = nk2.b(0xFF3D5AFE);
    public static final long ON_BADGE_TEXT = nk2.b(0xFF3D5AFE);
    public static final long PENDING = nk2.b(0xFFF9A825);
    public static final long PAUSED = nk2.b(0xFFE53935);

    private Palette() {}
}
