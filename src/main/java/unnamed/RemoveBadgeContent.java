/*
 * Draws the remove badge on a tile: a circular, surface-coloured box with 4 of padding around a ✕
 * in the theme's text colour. The box is clickable to call onRemove and is labelled "Remove " plus
 * the action's title for accessibility. The kind field is stored but not read here.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** The ✕ on a tile in edit mode. */
public final class RemoveBadgeContent implements Function3 {
    private final KeyActionRequest action;
    private final Function0 onRemove;
    private final byte kind;

    public RemoveBadgeContent(KeyActionRequest action, Function0 onRemove, byte kind) {
        this.action = action;
        this.onRemove = onRemove;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        Composer c = (Composer) composer;
        // Clipping comes first in the chain, so the background that follows is drawn as a circle.
        // The padding comes after the background, so the colour surrounds the ✕.
        Modifier badge = ClickableKt.clickable(PaddingKt.padding(BackgroundKt.background(ClipKt.clip(EmptyModifier.INSTANCE, RoundedCornerShapes.CircleShape), ThemeColors.surfaceColor(c), RectangleShapeKt.RectangleShape), 4.0F), false,
                "Remove " + action.title, null, onRemove, 13);
        ComposeUtils.node(c, BoxKt.boxMeasurePolicy(Alignments.Center, false), badge);
        TextKt.Text("\u2715", null, ThemeColors.textColor(c), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) c.j(TypographyKt.LocalTypography)).o, c, 6,
                0, 131066);
        c.p(true);
        return Unit.INSTANCE;
    }
}
