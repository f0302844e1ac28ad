/*
 * Applied to a view, replaces its background with a rounded, dashed outline in color; every size
 * is in dp converted to pixels for that view.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Draws the dashed outline of an empty slot in edit mode. */
public final class AddSlotOutline implements Function1 {
    public final long color;
    public final byte kind;

    public AddSlotOutline(long color, byte kind) {
        this.color = color;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node) {
        View view = (View) node;
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(Dp.px(view, 16.0F));
        // A 1.5 dp stroke of 6 dp dashes with 4 dp gaps.
        outline.setStroke(Dp.px(view, 1.5F), Color.argb(color), Dp.px(view, 6.0F), Dp.px(view, 4.0F));
        view.setBackground(outline);
        return Unit.INSTANCE;
    }
}
