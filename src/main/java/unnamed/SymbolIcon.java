package unnamed;

/** The same icon under the tile picker's name. */
public final class SymbolIcon extends Icon {
    public static void symbol(String name, String contentDescription, Modifier modifier, long tint, float size, Composer composer,
            int changed, int defaults) {
        icon(name, contentDescription, modifier, tint, size, composer, changed, defaults);
    }
}
