// Stand-in for the renamed iterator of kotlin's sequence builder that the app carried: the block
// runs as a coroutine that suspends at each yield until the next value is asked for.
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

class SequenceGenerator : Iterator<Any?>, SuspendContinuation {
    // 0 not ready, 1 value ready, 2 done.
    private var state = 0
    private var nextValue: Any? = null

    /** Resumed to run the block up to its next yield. */
    @JvmField
    var nextStep: kotlin.coroutines.Continuation<Any?>? = null

    override val context: kotlin.coroutines.CoroutineContext get() = EmptyCoroutineContext

    /** Hands [value] to the iterator and suspends the block until the next one is asked for. */
    fun yield(value: Any?, completion: Continuation?): Any? {
        nextValue = value
        state = 1
        nextStep = completion
        return CoroutineState.COROUTINE_SUSPENDED
    }

    override fun hasNext(): Boolean {
        while (state == 0) {
            val step = nextStep ?: throw IllegalStateException("Iterator has failed.")
            nextStep = null
            step.resumeWith(Result.success(Unit))
        }
        return state == 1
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        state = 0
        return nextValue.also { nextValue = null }
    }

    override fun resumeWith(result: Result<Any?>) {
        result.getOrThrow()
        state = 2
    }
}
