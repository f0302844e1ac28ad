package unnamed;

public final class ThemeLocals {
    /** The theme in scope; light unless the start provides another. */
    public static final m30 THEME = new m30(ThemeTokens.LIGHT);

    private ThemeLocals() {}
}
