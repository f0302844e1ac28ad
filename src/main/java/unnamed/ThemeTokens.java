/*
 * A set of theme colours as packed long values plus a dark flag. LIGHT is the value that
 * ThemeLocals.THEME starts with.
 */
package unnamed;

/** The theme's colours. */
public final class ThemeTokens {
    /**
     * Arguments follow constructor order, so the seventh value is activeColor (the same literal as
     * ThemeColors.ACTIVE) and the ninth is textColorAlt; isDark is false.
     */
    public static final ThemeTokens LIGHT = new ThemeTokens(false, ColorKt.Color(0xFFFFFFFF), ColorKt.Color(0xFFE0E0E6),
            ColorKt.Color(0xFF3D5AFE), ColorKt.Color(0xFF1C1B1F), ColorKt.Color(0xFF6B6B76), ColorKt.Color(0xFF2E7D32), ColorKt.Color(0xFFE8EAFE), ColorKt.Color(0xFF44474F));

    public final boolean isDark;
    public final long surfaceColor, outlineColor, highlightColor, textColor, subtleColor, activeColor, selectedColor,
            textColorAlt;

    /**
     * All eight colours share the long type, so two swapped arguments still compile; match them by
     * position against this list.
     */
    public ThemeTokens(boolean isDark, long surfaceColor, long outlineColor, long highlightColor, long textColor,
            long subtleColor, long activeColor, long selectedColor, long textColorAlt) {
        this.isDark = isDark;
        this.surfaceColor = surfaceColor;
        this.outlineColor = outlineColor;
        this.highlightColor = highlightColor;
        this.textColor = textColor;
        this.subtleColor = subtleColor;
        this.activeColor = activeColor;
        this.selectedColor = selectedColor;
        this.textColorAlt = textColorAlt;
    }
}
