/*
 * A no-argument callback that passes its stored action to callback and returns callback's result,
 * giving each entry in the tile picker its own handler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Picks an action in the tile picker. */
public final class TileSelectLambda implements Function0 {
    public final Function1 callback;
    public final KeyActionRequest tile;
    public final byte kind;

    public TileSelectLambda(Function1 callback, KeyActionRequest tile, byte kind) {
        this.callback = callback;
        this.tile = tile;
        this.kind = kind;
    }

    @Override
    public Object invoke() { return callback.invoke(tile); }
}
