/*
 * Draws icons as TextViews that show the icon's name in the tint colour, added to the composer's
 * current layout.
 */
package unnamed;

import android.widget.TextView;

/** An icon: a view that shows the icon's name in its tint. */
public class Icon {
    public static void icon(String name, String contentDescription, Modifier modifier, long tint, float size, Composer composer,
            int changed, int defaults) {
        TextView view = new TextView(composer.context());
        view.setText(name);
        view.setTextColor(Color.argb(tint));
        if (contentDescription != null) view.setContentDescription(contentDescription);
        // The view joins the composer before the modifier is applied to it.
        composer.add(view);
        if (modifier != null) modifier.apply(view);
    }

    public static void logo(float size, String contentDescription, Modifier modifier, Composer composer, int changed, int defaults) {
        // The logo is the text "logo" tinted with Palette.ACCENT.
        icon("logo", contentDescription, modifier, Palette.ACCENT, size, composer, changed, defaults);
    }
}
