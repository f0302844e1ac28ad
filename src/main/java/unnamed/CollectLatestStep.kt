/*
 * Three-argument suspend lambda: each call launches an offset block into the held scope, waits on
 * the handler for a boolean, then launches a release block that carries that boolean. A fresh
 * instance is built per call, so the handler, position and started flag belong to one run.
 */
package unnamed

class CollectLatestStep(
    @JvmField val stateFlow: CoroutineScopeHolder,
    @JvmField val innerFlow: ObservableValue,
    @JvmField val callback: Updater,
    completion: Continuation?
) : SuspendLambda(3, completion), Invokable3 {

    @JvmField
    var started = false

    @JvmField
    var consumers: PeerMessageHandler? = null

    @JvmField
    var properties: Long = 0

    override fun invoke(value: Any?, offset: Any?, completion: Any?): Any? {
        val handler = value as PeerMessageHandler
        val position = (offset as HttpClientConfig).value
        val continuation = completion as Continuation
        val task = CollectLatestStep(stateFlow, innerFlow, callback, continuation)
        task.consumers = handler
        task.properties = position
        return task.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val scope = stateFlow
        // started is true only when this method is re-entered after awaitResult suspended; the
        // resumed result is then the awaited boolean.
        if (started) {
            ResultUtils.throwOnFailure(outcome)
        } else {
            ResultUtils.throwOnFailure(outcome)
            val handler = consumers
            val position = properties
            Coroutines.launch(scope, null, OffsetBlock(innerFlow, position, callback, null, 2.toByte()), 3)
            started = true
            outcome = handler!!.awaitResult(this)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        // Reached both when awaitResult returned directly and after a resumption.
        val released = outcome as Boolean
        Coroutines.launch(scope, null, ReleaseBlock(innerFlow, released, callback, null), 3)
        return Unit
    }
}
