// Stand-in for the renamed copies of kotlin.coroutines' continuation machinery and of the kotlin
// function interfaces that the app carried. Every state machine here is resumed for real through
// its continuation; the coroutines themselves run on kotlinx.coroutines.
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** A continuation as the app's code names it (two renamed copies of one type). */
interface Continuation : kotlin.coroutines.Continuation<Any?>

interface SuspendContinuation : Continuation

/** Wraps a continuation that kotlinx.coroutines hands in, so the app's casts hold. */
class ContinuationAdapter(private val delegate: kotlin.coroutines.Continuation<Any?>) : SuspendContinuation {
    override val context get() = delegate.context

    override fun resumeWith(result: Result<Any?>) = delegate.resumeWith(result)

    companion object {
        @JvmStatic
        fun adapt(continuation: kotlin.coroutines.Continuation<Any?>): SuspendContinuation =
            continuation as? SuspendContinuation ?: ContinuationAdapter(continuation)

        /** The continuation that a suspending library call resumes: dispatched as its context says. */
        @JvmStatic
        fun intercepted(continuation: kotlin.coroutines.Continuation<Any?>): kotlin.coroutines.Continuation<Any?> =
            continuation.context[ContinuationInterceptor]?.interceptContinuation(continuation) ?: continuation
    }
}

/**
 * Base of the app's coroutine state machines. invokeSuspend gets the raw result (a value or a
 * failure that throwOnFailure rethrows) and returns COROUTINE_SUSPENDED while it waits.
 */
abstract class SuspendLambda(@JvmField val arity: Int, @JvmField val completion: Continuation?) : SuspendContinuation {
    override val context: kotlin.coroutines.CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(completion: Continuation?, value: Any?): Continuation =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param: Any? = result.fold({ it }, { ResultUtils.failure(it) })
        while (true) {
            val next = current.completion
            val outcome = try {
                val value = current.invokeSuspend(param)
                if (value === CoroutineState.COROUTINE_SUSPENDED) return
                value
            } catch (e: Throwable) {
                ResultUtils.failure(e)
            }
            if (next is SuspendLambda) {
                current = next
                param = outcome
                continue
            }
            if (next == null) return
            val error = ResultUtils.exceptionOf(outcome)
            if (error != null) next.resumeWithException(error) else next.resume(outcome)
            return
        }
    }
}

object CoroutineState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** A function that RetryingCall maps values through. */
interface NetworkController

interface Function1 : kotlin.Function1<Any?, Any?>

interface Function2 : kotlin.Function2<Any?, Any?, Any?>, NetworkController

typealias Invokable2 = Function2

interface BinaryFunction : Function2

interface Invokable3 : kotlin.Function3<Any?, Any?, Any?, Any?>, NetworkController

typealias Combiner = Invokable3

/** A coroutine scope as the app's code names it. */
interface CoroutineScopeHolder : kotlinx.coroutines.CoroutineScope

class ScopeAdapter(private val delegate: kotlinx.coroutines.CoroutineScope) : CoroutineScopeHolder {
    override val coroutineContext get() = delegate.coroutineContext
}

/** A job as the app's code names it; wraps the kotlinx job. */
open class Job(@JvmField val job: kotlinx.coroutines.Job) {
    val isActive: Boolean get() = job.isActive

    fun cancel(cause: java.util.concurrent.CancellationException?) = job.cancel(cause)

    /** Suspends [continuation] until the job has finished. */
    fun join(continuation: Continuation): Any? {
        if (job.isCompleted) return Unit
        job.invokeOnCompletion { ContinuationAdapter.intercepted(continuation).resume(Unit) }
        return CoroutineState.COROUTINE_SUSPENDED
    }
}
