// Stand-in for the renamed kotlinx.coroutines flow operators, channels and small refs that the app
// carried; the operators hand on to kotlinx.coroutines.flow.
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlin.coroutines.EmptyCoroutineContext

/** Continuation of a collector's emit: a resume runs emit again with the top bit of label set. */
abstract class EmitContinuation(@JvmField val owner: FlowCollector, completion: Continuation?) : SuspendLambda(2, completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    @JvmField
    var savedValue: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}

class TransformContinuation(owner: FlowCollector, completion: Continuation?) : EmitContinuation(owner, completion)

class FilterContinuation(owner: FlowCollector, completion: Continuation?) : EmitContinuation(owner, completion)

fun interface SuspendPredicate {
    fun invoke(value: Any?, completion: Continuation?): Any?
}

interface ObservableValue {
    var value: Any?
}

/** A plain settable ObservableValue. */
class ValueCell(override var value: Any?) : ObservableValue

interface ValueSource {
    fun currentValue(): Any?

    val latest: ObservableValue
}

class BooleanRef : java.io.Serializable {
    @JvmField
    var value = false
}

typealias BooleanBox = BooleanRef

class IntHolder : java.io.Serializable {
    @JvmField
    var value = 0
}

/** The channel that the flows of a combined group send their indexed values into. */
class ResultChannel(@JvmField val channel: Channel<Any?>)

object Channels {
    @JvmStatic
    fun close(channel: ResultChannel): Boolean = channel.channel.close()
}

/** Sends each value with the index of its flow. */
class IndexedCollector(@JvmField val channel: ResultChannel, @JvmField val index: Int) : FlowCollector {
    override fun emit(value: Any?, completion: Continuation?): Any? =
        callSuspend(completion) { channel.channel.send(IndexedValue(index, value)); Unit }
}

enum class OverflowPolicy(@JvmField val overflow: BufferOverflow) {
    SUSPEND(BufferOverflow.SUSPEND), DROP_OLDEST(BufferOverflow.DROP_OLDEST), DROP_LATEST(BufferOverflow.DROP_LATEST)
}

object FlowDefaults {
    @JvmField
    val bufferSize = 64
}

private const val OPTIONAL_CHANNEL = -3

private fun plain(context: kotlin.coroutines.CoroutineContext): kotlin.coroutines.CoroutineContext =
    context.fold(EmptyCoroutineContext as kotlin.coroutines.CoroutineContext) { acc, element -> acc + element }

/**
 * Runs [transform] (collector, value, continuation) for each value of [flow]; a new value cancels the
 * transform of the previous one. The results go through a buffer of [capacity] in [context].
 */
class BufferedFlow(
    @JvmField val transform: Invokable3,
    @JvmField val flow: Flow,
    @JvmField val context: kotlin.coroutines.CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val policy: OverflowPolicy
) : Flow {
    fun fuse(context: kotlin.coroutines.CoroutineContext, capacity: Int, policy: OverflowPolicy): Flow {
        val fused = when {
            policy != OverflowPolicy.SUSPEND -> capacity
            this.capacity == OPTIONAL_CHANNEL -> capacity
            capacity == OPTIONAL_CHANNEL -> this.capacity
            this.capacity == Channel.BUFFERED -> capacity
            capacity == Channel.BUFFERED -> this.capacity
            else -> (this.capacity + capacity).let { if (it >= 0) it else Channel.UNLIMITED }
        }
        return BufferedFlow(transform, flow, plain(context + this.context), fused,
            if (policy != OverflowPolicy.SUSPEND) policy else this.policy)
    }

    override fun collect(collector: FlowCollector, completion: Continuation?): Any? = callSuspend(completion) {
        flow.asKotlinx().transformLatest { value ->
            val downstream = this
            val sink = FlowCollector { item, c -> callSuspend(c) { downstream.emit(item); Unit } }
            awaitCall { transform.invoke(sink, value, it) }
        }.buffer(if (capacity == OPTIONAL_CHANNEL) Channel.BUFFERED else capacity, policy.overflow)
            .flowOn(plain(context))
            .collect { value -> awaitCall { collector.emit(value, it) } }
    }
}
