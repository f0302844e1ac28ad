/*
 * Composable content lambdas shared as three singletons chosen by kind. Invoked as a Function2
 * (composer, changed), it draws the edit icon for kind 0 and the pairing-code icon otherwise, both
 * in the theme's text colour. Invoked as a Function3 (scope, composer, changed), it draws the
 * restart icon and a "Reset" label in Palette.ACCENT, whatever the kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The header's two icon-button contents and the tile-count button's content. */
public final class RemoteLambdas implements Function2, Function3 {
    /** Edit tiles. */
    public static final RemoteLambdas headerPrimaryIcon = new RemoteLambdas(0);
    /** Pair with a code. */
    public static final RemoteLambdas headerSecondaryIcon = new RemoteLambdas(1);
    /** Resets the grid to the default tiles for the count. */
    public static final RemoteLambdas tileCountButtonContent = new RemoteLambdas(2);

    private final int kind;

    private RemoteLambdas(int kind) { this.kind = kind; }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        if (kind == 0) {
            Icon.icon("edit", "Edit tiles", null, ThemeColors.textColor(c), 24.0F, c, 48, 4);
        } else {
            Icon.icon("qr_code_scanner", "Pair with a code", null, ThemeColors.textColor(c), 24.0F, c, 48, 4);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        Composer c = (Composer) composer;
        // The content description is null; the Reset text drawn beside the icon carries the label.
        Icon.icon("restart_alt", null, null, Palette.ACCENT, 18.0F, c, 48, 4);
        TextKt.Text("Reset", null, Palette.ACCENT, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) c.j(TypographyKt.LocalTypography)).m, c, 6, 0, 131066);
        return Unit.INSTANCE;
    }
}
