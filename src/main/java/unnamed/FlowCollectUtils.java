/*
 * Wraps a flow and a block in a BufferedFlow and collects it with a collector that ignores the
 * values emitted.
 */
package unnamed;

import kotlin.Unit;

public abstract class FlowCollectUtils {
    public static final ColorToken scrimColor = ColorToken.Scrim;

    public static final Object awaitCollect(Flow flow, Function2 block, Continuation cont) {
        int bufferSize = FlowDefaults.bufferSize;
        Object collect = new BufferedFlow(
                new RetryingCall(block, null, (byte) 0),
                flow,
                EmptyContext.INSTANCE,
                -2,
                OverflowPolicy.SUSPEND).fuse(EmptyContext.INSTANCE, 0, OverflowPolicy.SUSPEND).collect(NoOpCollector.INSTANCE, cont);
        // Any result other than the suspension marker is turned into Unit, so callers see either
        // COROUTINE_SUSPENDED or Unit.
        if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
            collect = Unit.INSTANCE;
        }
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

}
