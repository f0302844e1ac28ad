// Stand-in for the renamed kotlinx.coroutines builders, scopes, delays and flow interfaces that the
// app carried; everything hands on to kotlinx.coroutines and runs for real.
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch as launchJob
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias CoroutineContext = kotlin.coroutines.CoroutineContext

/** Runs a kotlinx suspending [block] for a caller that passes its continuation by hand. */
fun callSuspend(completion: kotlin.coroutines.Continuation<Any?>?, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(completion!!)

/** Suspends a kotlinx coroutine on a call of the app's form: [call] gets the continuation to resume. */
suspend fun awaitCall(call: (SuspendContinuation) -> Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { call(ContinuationAdapter.adapt(it.intercepted())) }

/** Runs a block of the app's forms (Function2 or a Kotlin lambda) with [receiver]. */
fun invokeBlock(block: Any, receiver: Any?, continuation: SuspendContinuation): Any? = when (block) {
    is Function2 -> block.invoke(receiver, continuation)
    else -> @Suppress("UNCHECKED_CAST") (block as kotlin.Function2<Any?, Any?, Any?>).invoke(receiver, continuation)
}

object Coroutines {
    @JvmStatic
    fun launch(scope: CoroutineScopeHolder, context: kotlin.coroutines.CoroutineContext?, block: Any, start: Int): Job =
        Job(scope.launchJob(context ?: EmptyCoroutineContext) {
            val receiver = ScopeAdapter(this)
            awaitCall { invokeBlock(block, receiver, it) }
        })

    @JvmStatic
    fun withContext(context: kotlin.coroutines.CoroutineContext, block: Any, completion: kotlin.coroutines.Continuation<Any?>?): Any? =
        callSuspend(completion) {
            kotlinx.coroutines.withContext(context) {
                val receiver = ScopeAdapter(this)
                awaitCall { invokeBlock(block, receiver, it) }
            }
        }

    /** A continuation that, resumed with a value, runs [block] with [receiver] and then resumes [completion]. */
    @JvmStatic
    fun createUnintercepted(receiver: Any?, completion: kotlin.coroutines.Continuation<Any?>, block: Any): Continuation {
        if (block is SuspendLambda) return block.create(ContinuationAdapter.adapt(completion), receiver)
        return object : SuspendContinuation {
            override val context get() = completion.context

            override fun resumeWith(result: Result<Any?>) {
                val outcome = try {
                    result.getOrThrow()
                    invokeBlock(block, receiver, ContinuationAdapter.adapt(completion))
                } catch (e: Throwable) {
                    completion.resumeWith(Result.failure(e))
                    return
                }
                if (outcome !== CoroutineState.COROUTINE_SUSPENDED) completion.resumeWith(Result.success(outcome))
            }
        }
    }
}

object DispatcherProvider {
    @JvmField
    val BACKGROUND: CoroutineDispatcher = Dispatchers.IO
}

object CoroutineScopes {
    @JvmStatic
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}

object Delays {
    @JvmStatic
    fun delay(millis: Long, completion: kotlin.coroutines.Continuation<Any?>?): Any? =
        callSuspend(completion) { kotlinx.coroutines.delay(millis); Unit }
}

object EmptyContext : kotlin.coroutines.CoroutineContext by EmptyCoroutineContext

object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = CoroutineState.COROUTINE_SUSPENDED
}

object Failures {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

/** The cancellation that a newer value sends to the job of the previous one. */
class CancelSignal : java.util.concurrent.CancellationException("Child of the scoped flow was cancelled")

/** Counts and applies the thread context elements of a context, as kotlinx does around an emit. */
object ThreadContexts {
    @JvmStatic
    fun countElements(context: kotlin.coroutines.CoroutineContext): Any =
        context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }
}

object UndispatchedCalls {
    /** Calls [block] with [value] in [context] on this thread, with its thread elements set. */
    @JvmStatic
    fun withContextUndispatched(
        context: kotlin.coroutines.CoroutineContext, value: Any?, countOrElement: Any?, block: Any,
        completion: kotlin.coroutines.Continuation<Any?>?
    ): Any? {
        val caller = completion!!
        val frame = object : SuspendContinuation {
            override val context get() = context
            override fun resumeWith(result: Result<Any?>) = caller.resumeWith(result)
        }
        @Suppress("UNCHECKED_CAST")
        val elements = if (countOrElement == 0) emptyList() else
            context.fold(ArrayList<ThreadContextElement<Any?>>()) { list, e -> if (e is ThreadContextElement<*>) list.add(e as ThreadContextElement<Any?>); list }
        val saved = elements.map { it.updateThreadContext(context) }
        try {
            return invokeBlock(block, value, frame)
        } finally {
            for (i in elements.indices.reversed()) elements[i].restoreThreadContext(context, saved[i])
        }
    }
}

/** A cold flow as the app's code names it. */
interface Flow {
    fun collect(collector: FlowCollector, completion: Continuation?): Any?
}

fun interface FlowCollector {
    fun emit(value: Any?, completion: Continuation?): Any?
}

/** The app's Flow over a kotlinx flow. */
class FlowAdapter(@JvmField val flow: kotlinx.coroutines.flow.Flow<Any?>) : Flow {
    override fun collect(collector: FlowCollector, completion: Continuation?): Any? =
        callSuspend(completion) { flow.collect { value -> awaitCall { collector.emit(value, it) } } }
}

/** The kotlinx flow of an app Flow. */
fun Flow.asKotlinx(): kotlinx.coroutines.flow.Flow<Any?> = (this as? FlowAdapter)?.flow ?: kotlinx.coroutines.flow.flow {
    val downstream = this
    awaitCall { this@asKotlinx.collect(FlowCollector { value, c -> callSuspend(c) { downstream.emit(value); Unit } }, it) }
}

/** A collector that drops every value. */
object NoOpCollector : FlowCollector {
    override fun emit(value: Any?, completion: Continuation?): Any? = Unit
}
