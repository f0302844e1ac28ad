/*
 * Runs as a three-step state machine on label: step 0 calls the stored function, step 1 is the
 * resumption after that call suspended, and step 2 is the resumption after the downstream emit
 * suspended. Both kinds share this shape and differ only in how the function is called. The
 * collector and input are handed in through state and callee and cleared once used, with the
 * collector moved to savedCollector while the function runs.
 */
package unnamed

/**
 * Maps each value through [nc] and emits the result downstream. With [kind] 0 the
 * function takes one value, otherwise it takes the first two entries of a value array.
 */
class RetryingCall(
    @JvmField val nc: NetworkController,
    completion: Continuation?,
    @JvmField val kind: Byte
) : SuspendLambda(3, completion), Invokable3 {

    /**
     * Read back in step 1 to find the collector after the function suspended.
     */
    @JvmField
    var savedCollector: FlowCollector? = null

    /**
     * Any value other than 0, 1 or 2 is rejected with an illegal-state failure.
     */
    @JvmField
    var label: Byte = 0

    @JvmField
    var state: FlowCollector? = null

    @JvmField
    var callee: Any? = null

    /**
     * Each call builds a new instance with label 0, so labels and saved fields never carry over
     * between values.
     */
    override fun invoke(collector: Any?, value: Any?, completion: Any?): Any? {
        val unit = Unit
        val function = nc
        val downstream = collector as FlowCollector
        return when (kind.toInt()) {
            0 -> {
                val continuation = completion as Continuation
                val step = RetryingCall(function as Invokable2, continuation, 0)
                step.state = downstream
                step.callee = value
                step.invokeSuspend(unit)
            }

            else -> {
                val values = value as Array<Any?>
                val continuation = completion as Continuation
                val step = RetryingCall(function as Combiner, continuation, 1)
                step.state = downstream
                step.callee = values
                step.invokeSuspend(unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val unit = Unit
        val function = nc
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                var downstream = state
                val value = callee
                when (label.toInt()) {
                    0 -> {
                        ResultUtils.throwOnFailure(outcome)
                        val transform = function as Invokable2
                        // Inputs are cleared before the call, so only savedCollector keeps a
                        // reference while the call may be suspended.
                        state = null
                        callee = null
                        savedCollector = downstream
                        label = 1
                        outcome = transform.invoke(value, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    // The function's result arrives as outcome here.
                    1 -> {
                        downstream = savedCollector
                        ResultUtils.throwOnFailure(outcome)
                    }

                    2 -> {
                        ResultUtils.throwOnFailure(outcome)
                        return unit
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                state = null
                callee = null
                savedCollector = null
                label = 2
                // If emit finishes at once the result is Unit; otherwise the resumed call enters
                // step 2, which only rethrows a failure.
                if (downstream!!.emit(outcome, this) !== suspended) {
                    return unit
                }
                return suspended
            }

            else -> {
                var downstream = state
                val values = callee as Array<Any?>?
                when (label.toInt()) {
                    0 -> {
                        ResultUtils.throwOnFailure(outcome)
                        val combiner = function as Combiner
                        // Only the first two entries are read; a shorter array fails with an index
                        // error and any further entries are ignored.
                        val first = values!![0]
                        val second = values[1]
                        state = null
                        callee = null
                        savedCollector = downstream
                        label = 1
                        outcome = combiner.invoke(first, second, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        downstream = savedCollector
                        ResultUtils.throwOnFailure(outcome)
                    }

                    2 -> {
                        ResultUtils.throwOnFailure(outcome)
                        return unit
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                state = null
                callee = null
                savedCollector = null
                label = 2
                // Same completion handling as kind 0: Unit at once, or step 2 on resumption.
                if (downstream!!.emit(outcome, this) !== suspended) {
                    return unit
                }
                return suspended
            }
        }
    }
}
