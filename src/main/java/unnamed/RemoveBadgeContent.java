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
        yc0 c = (yc0) composer;
        r01 badge = dj2.c(ws2.e(ri2.c(jk2.a(o01.a, jn1.a), ThemeColors.surfaceColor(c), ot2.a), 4.0F), false,
                "Remove " + action.title, null, onRemove, 13);
        ComposeUtils.node(c, gi.c(hn.g, false), badge);
        y42.b("\u2715", null, ThemeColors.textColor(c), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((g92) c.j(i92.a)).o, c, 6,
                0, 131066);
        c.p(true);
        return Unit.INSTANCE;
    }
}
