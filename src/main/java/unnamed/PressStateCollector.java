/*
 * A Function2 body that, when invoked, registers the pressed state's setter as a listener on the
 * interaction source and returns Unit at once. Whatever the source later passes to its listeners
 * is written into pressed. The completion and kind fields are stored but not read here.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Keeps pressed in step with the interaction source's presses. */
public final class PressStateCollector implements Function2 {
    public final MutableInteractionSource interactions;
    public final MutableState pressed;
    public final Object completion;
    public final byte kind;

    public PressStateCollector(MutableInteractionSource interactions, MutableState pressed, Object completion, byte kind) {
        this.interactions = interactions;
        this.pressed = pressed;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        interactions.listeners.add(pressed::setValue);
        return Unit.INSTANCE;
    }
}
