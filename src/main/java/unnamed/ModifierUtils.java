/*
 * Small helpers that skip an alpha layer when the alpha is fully opaque, pack a key event's
 * modifier keys into a bitmask, and read a 5-bit field from an int.
 */
package unnamed;

import android.view.KeyEvent;

public abstract class ModifierUtils {
    public static final Modifier withAlpha(Modifier dataClass, float alpha) {
        // An alpha of exactly 1 adds no layer and returns the same modifier object.
        if (alpha == 1.0f) {
            return dataClass;
        }
        return LayerModifiers.graphicsLayer(dataClass, 0.0f, 0.0f, alpha, 0.0f, 0L, null, true, 0L, 0L, 1044475);
    }

    public static final int getMetaState(KeyEvent keyEvent) {
        // Alt is 1, Ctrl 2, Meta 4 and Shift 8, so Ctrl plus Shift gives 10.
        return (keyEvent.isAltPressed() ? 1 : 0) | (keyEvent.isCtrlPressed() ? 2 : 0) | (keyEvent.isMetaPressed() ? 4 : 0) | (keyEvent.isShiftPressed() ? 8 : 0);
    }

    public static final int extractBits(int value, int position) {
        // The mask keeps 5 bits: value 0x3E0 at position 5 gives 31.
        return (value >> position) & 0x1F;
    }

}
