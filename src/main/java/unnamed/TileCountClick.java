/*
 * A no-argument callback that passes its stored option to onSelect and returns whatever onSelect
 * returns, so a list of options can each get its own click handler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Picks a tile count. */
public final class TileCountClick implements Function0 {
    public final Function1 onSelect;
    public final TextPosition option;
    public final byte kind;

    public TileCountClick(Function1 onSelect, TextPosition option, byte kind) {
        this.onSelect = onSelect;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public Object invoke() { return onSelect.invoke(option); }
}
