/*
 * Tests for coroutine-based flow steps that run through explicit continuations. callSuspend and
 * awaitCall bridge between suspend lambdas and continuation-passing calls. Each test drives one
 * step with real delays and checks its timing-dependent order. The steps covered are
 * restart-on-new-value, predicate storage, drop-while, context switching, value mapping,
 * press/release tracking, latest-value collection and a merged polling channel. A fling animation
 * and a Long JSON serializer are checked as well.
 */
package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

class FlowStepsTest {
    /**
     * Wraps a suspend lambda as a Function2 whose second argument is the Continuation, and runs it
     * through callSuspend.
     */
    private fun fn(body: suspend (Any?) -> Any?) = object : Function2 {
        override fun invoke(p1: Any?, p2: Any?): Any? = callSuspend(p2 as Continuation) { body(p1) }
    }

    /**
     * Delays 1 ms before recording each value, so every emit truly suspends.
     */
    private fun collector(into: MutableList<Any?>) = FlowCollector { v, c -> callSuspend(c) { delay(1); into += v; Unit } }

    @Test
    fun restartTransformCancelsThePreviousJob() = runBlocking {
        val started = mutableListOf<Any?>()
        val done = mutableListOf<Any?>()
        val task = SessionTask(null)
        val block = fn { v -> started += v; delay(100); done += v; Unit }
        coroutineScope {
            val step = FlowTransform(task, ScopeAdapter(this), block, 0)
            awaitCall { step.emit(1, it) }
            delay(20)
            awaitCall { step.emit(2, it) }
        }
        assertEquals(listOf<Any?>(1, 2), started)
        assertEquals(listOf<Any?>(2), done)
    }

    @Test
    fun predicateTransformStoresResultOnlyWhenEnabled() = runBlocking {
        val ref = BooleanRef()
        val source = object : ValueSource {
            override fun currentValue(): Any? = 3
            override val latest: ObservableValue = ValueCell(4)
        }
        val less = object : Function2 { override fun invoke(p1: Any?, p2: Any?): Any? = (p1 as Int) < (p2 as Int) }
        // The source offers 3 and 4 for the less-than block. Emitting false afterwards still
        // overwrites ref with false.
        val step = FlowTransform(ref, source, ValueCell(less), 1)
        awaitCall { step.emit(true, it) }
        assertTrue(ref.value)
        awaitCall { step.emit(false, it) }
        assertEquals(false, ref.value)
    }

    @Test
    fun dropTransformDropsWhileThePredicateHolds() = runBlocking {
        val out = mutableListOf<Any?>()
        // In mode 2, values are dropped only while the predicate holds. From 3 onward everything
        // passes, including the later 1.
        val step = FlowTransform(BooleanBox(), collector(out), SuspendPredicate { v, c -> callSuspend(c) { delay(1); (v as Int) < 3 } }, 2)
        for (v in listOf(1, 2, 3, 1, 5)) awaitCall { step.emit(v, it) }
        assertEquals(listOf<Any?>(3, 1, 5), out)
    }

    @Test
    fun contextTransformEmitsInTheGivenContext() = runBlocking {
        val names = mutableListOf<Any?>()
        val downstream = FlowCollector { v, c -> names += "$v@${c!!.context[CoroutineName]?.name}"; Delays.delay(5, c) }
        // The downstream collector runs under the merged context, so it sees the name inner.
        val step = FlowTransform(downstream, coroutineContext + CoroutineName("inner"))
        assertEquals(Unit, awaitCall { step.emit("a", it) })
        assertEquals(listOf<Any?>("a@inner"), names)
    }

    @Test
    fun retryingCallMapsOneValueOrTwo() = runBlocking {
        val out = mutableListOf<Any?>()
        val times10 = fn { v -> delay(1); (v as Int) * 10 }
        // Mode 0 maps one value: 4 × 10 = 40.
        awaitCall { RetryingCall(times10, null, 0).invoke(collector(out), 4, it) }
        val sum = object : Invokable3 { override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = (p1 as Int) + (p2 as Int) }
        // The sum reads only p1 and p2, so the 99 in the array does not affect the 3.
        awaitCall { RetryingCall(sum, null, 1).invoke(collector(out), arrayOf<Any?>(1, 2, 99), it) }
        assertEquals(listOf<Any?>(40, 3), out)
    }

    @Test
    fun collectLatestStepPressesThenReleasesOrCancels() = runBlocking {
        // Runs once where the handler reports a release and once where it does not.
        for (released in listOf(true, false)) {
            val events = mutableListOf<Interaction>()
            val state = ValueCell(null)
            val position = Offsets.of(1f, 2f)
            coroutineScope {
                val step = CollectLatestStep(ScopeAdapter(this), state, Updater { i, _ -> events += i; Unit }, null)
                val handler = PeerMessageHandler { c -> callSuspend(c) { delay(20); released } }
                // The handler waits 20 ms and then returns released. That result decides whether
                // press is followed by release or by cancel.
                awaitCall { step.invoke(handler, HttpClientConfig(position), it) }
            }
            val end = if (released) "release" else "cancel"
            assertEquals(listOf(Interaction("press", position), Interaction(end, position)), events)
            // In both cases state ends up back at null.
            assertEquals(null, state.value)
        }
    }

    @Test
    fun awaitCollectRunsTheLatestValueToTheEnd() = runBlocking {
        val done = mutableListOf<Any?>()
        // Values 1 and 2 arrive together, and 3 arrives 100 ms later.
        val source = FlowAdapter(flow { emit(1); emit(2); delay(100); emit(3) })
        // Each value takes 30 ms to handle. Value 2 replaces 1 before 1 finishes, and 2 completes
        // during the 100 ms pause before 3 arrives.
        val result = awaitCall { FlowCollectUtils.awaitCollect(source, fn { v -> delay(30); done += v; Unit }, it) }
        assertEquals(listOf<Any?>(2, 3), done)
        assertEquals(kotlin.Unit, result)
    }

    @Test
    fun pollLoopClosesTheChannelAfterTheLastFlow() = runBlocking {
        val channel = ResultChannel(Channel(Channel.UNLIMITED))
        val flows = arrayOf<Flow>(FlowAdapter(flowOf("a", "b")), FlowAdapter(flow { delay(30); emit("c") }))
        // The counter starts at the number of flows and must reach 0. At that point the channel
        // closes, which ends the for loop below.
        val counter = AtomicInteger(flows.size)
        for (i in flows.indices) Coroutines.launch(ScopeAdapter(this), null, PollLoop(flows, i, counter, channel, null), 0)
        val received = mutableListOf<Any?>()
        // This loop ends only when the channel is closed.
        for (item in channel.channel) received += item
        // Each item is tagged with the index of its flow. The delayed flow's "c" comes last.
        assertEquals(listOf(IndexedValue(0, "a"), IndexedValue(0, "b"), IndexedValue(1, "c")), received)
        assertEquals(0, counter.get())
    }

    /**
     * Stores the animated offset as a packed long, so the test can read where the animation left
     * it.
     */
    private class Holder(var packed: Long) : ValueHolder {
        override fun getSource(): ExecutionContext? = null
        override fun setValue(value: Any?) { packed = value as Long }
        override fun getValue(): Long = packed
    }

    private fun fling(consume: Boolean, reverse: Boolean): Pair<Long, Float> = runBlocking {
        val resolver = object : TypographyStyleResolver() {}
        resolver.direction = MotionDirection.Horizontal
        resolver.reverse = reverse
        resolver.runner = DecayRunner(EmptyCoroutineContext, 16, 0.5f)
        var dragged = 0f
        // The drag scope either consumes the whole delta and adds it to dragged, or consumes
        // nothing.
        val scope = DragScope { p -> if (consume) p.also { dragged += it } else 0f }
        val holder = Holder(Offsets.of(0f, 7f))
        awaitCall { OffsetAnimation(resolver, holder, Offsets.of(1000f, 0f), null).invoke(scope, it) }
        holder.packed to dragged
    }

    @Test
    fun offsetAnimationFlingsAlongItsDirection() {
        val (decayed, dragged) = fling(consume = true, reverse = false)
        // When deltas are consumed, x ends at 0 while y keeps its starting 7, and the consumed
        // distance adds up to about 32.
        assertEquals(0f, Offsets.x(decayed), 0f)
        assertEquals(7f, Offsets.y(decayed), 0f)
        assertEquals(32f, dragged, 0.1f)
        val (reversed, back) = fling(consume = true, reverse = true)
        assertEquals(0f, Offsets.x(reversed), 0f)
        assertEquals(32f, back, 0.1f)
        val (blocked, _) = fling(consume = false, reverse = false)
        // When the scope consumes nothing, the holder is left with x at 1000.
        assertEquals(1000f, Offsets.x(blocked), 0f)
    }

    @Test
    fun longSerializerWorksWithJson() {
        assertEquals("5", Json.encodeToString(LongSerializer.INSTANCE, 5L))
        // A Double is accepted and written as a truncated long, so 7.9 becomes 7.
        assertEquals("7", Json.encodeToString(LongSerializer.INSTANCE, 7.9))
        assertEquals(42L, Json.decodeFromString(LongSerializer.INSTANCE, "42"))
        assertEquals("[1,2]", Json.encodeToString(ListSerializer(LongSerializer.INSTANCE), listOf(1L, 2L)))
        // The descriptor uses the same serial name as the built-in Long serializer.
        assertEquals("kotlin.Long", LongSerializer.INSTANCE.descriptor.serialName)
    }
}
