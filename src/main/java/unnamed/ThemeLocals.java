package unnamed;

public final class ThemeLocals {
    /** The theme in scope; light unless the start provides another. */
    public static final CompositionLocal THEME = new CompositionLocal(ThemeTokens.LIGHT);

    private ThemeLocals() {}
}
