package unnamed;

/** The same icon under the tile picker's name. */
public final class SymbolIcon extends Icon {
    public static void symbol(String name, String contentDescription, r01 modifier, long tint, float size, yc0 composer,
            int changed, int defaults) {
        icon(name, contentDescription, modifier, tint, size, composer, changed, defaults);
    }
}
