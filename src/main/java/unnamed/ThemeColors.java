/*
 * Each method passes ThemeLocals.THEME to the composer's j, casts the result to ThemeTokens and
 * returns one colour from it, so the result follows whichever theme the composition supplies.
 * SUBTLE and ACTIVE are fixed values that do not depend on the theme.
 */
package unnamed;

/** Colours read from the theme in scope, and the fixed status colours. */
public class ThemeColors {
    public static final long SUBTLE = ColorKt.Color(0xFF8A8A94);
    public static final long ACTIVE = ColorKt.Color(0xFF2E7D32);

    static ThemeTokens theme(Composer composer) { return (ThemeTokens) composer.j(ThemeLocals.THEME); }

    public static long textColor(Composer composer) { return theme(composer).textColor; }

    public static long textColorAlt(Composer composer) { return theme(composer).textColorAlt; }

    public static long surfaceColor(Composer composer) { return theme(composer).surfaceColor; }

    public static long selectedColor(Composer composer) { return theme(composer).selectedColor; }

    public static long subtleColor(Composer composer) { return theme(composer).subtleColor; }

    public static long activeColor(Composer composer) { return theme(composer).activeColor; }
}
