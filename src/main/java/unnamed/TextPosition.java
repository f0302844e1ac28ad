/*
 * Grid sizes offered for tiles, each with a label, a slot count and a column count. Rows follow as
 * total / columns, so 12 / 3 gives 4 rows and 16 / 4 gives 4. Counts are stored as bytes.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The tile counts the grid offers: total slots and columns. */
public enum TextPosition {
    SIX("6", 6, 3),
    NINE("9", 9, 3),
    TWELVE("12", 12, 3),
    SIXTEEN("16", 16, 4);

    public static final EnumEntries VALUES = EnumEntriesKt.enumEntries(values());

    public final String label;
    public final byte total;
    public final byte columns;

    TextPosition(String label, int total, int columns) {
        this.label = label;
        this.total = (byte) total;
        this.columns = (byte) columns;
    }
}
