// Stand-in for the renamed Compose gesture and fling-animation pieces (press handling, drag scopes,
// packed offsets, decay runner) that the app carried; the animation runs on kotlinx.coroutines.
package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs

enum class MotionDirection { Vertical, Horizontal }

/** Two floats packed in a long: x in the upper 32 bits, y in the lower. */
object Offsets {
    @JvmStatic
    fun of(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun y(packed: Long): Float = Float.fromBits(packed.toInt())

    /** copy(x, y) of [packed]; bit 1 of [mask] keeps the old x, bit 2 the old y. */
    @JvmStatic
    fun copyWithDefaults(packed: Long, x: Float, y: Float, mask: Int): Long =
        of(if (mask and 1 != 0) x(packed) else x, if (mask and 2 != 0) y(packed) else y)
}

/** Something that can be dragged by a number of pixels; returns the pixels it consumed. */
fun interface DragScope {
    fun dragBy(pixels: Float): Float
}

/** Drags [scope] along the resolver's direction, with the resolver's sign on the way in and out. */
class DragBlock(@JvmField val resolver: TypographyStyleResolver, @JvmField val scope: DragScope) : DragScope {
    override fun dragBy(pixels: Float): Float = resolver.adjust(scope.dragBy(resolver.adjust(pixels)))
}

/** A decaying fling: each frame drags by velocity times frame time, then the velocity shrinks by [friction]. */
class DecayRunner @JvmOverloads constructor(
    @JvmField val context: kotlin.coroutines.CoroutineContext = EmptyCoroutineContext,
    @JvmField val frameMillis: Long = 16,
    @JvmField val friction: Float = 0.8f
) {
    /** Returns the velocity left: 0 once it dies out, the current one if the scope stops consuming. */
    suspend fun fling(scope: DragScope, velocity: Float): Float {
        var current = velocity
        while (abs(current) >= 1f) {
            delay(frameMillis)
            val delta = current * frameMillis / 1000f
            if (abs(scope.dragBy(delta) - delta) > 0.5f) return current
            current *= friction
        }
        return 0f
    }
}

/** Runs the fling of [runner] with [velocity] over [block]; its result is the velocity left. */
class AnimationBlock(
    @JvmField val velocity: Float,
    @JvmField val runner: DecayRunner,
    @JvmField val block: DragScope,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {
    override fun invoke(receiver: Any?, completion: Any?): Any? =
        AnimationBlock(velocity, runner, block, completion as Continuation?).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        return callSuspend(this.completion) { runner.fling(block, velocity) }
    }
}

/** A press, release or cancel at a packed position. */
data class Interaction(val type: String, val position: Long)

/** Takes the interactions of a press. */
fun interface Updater {
    fun emit(interaction: Interaction, completion: Continuation?): Any?
}

/** The press gesture in progress: awaitResult gives true when released, false when cancelled. */
fun interface PeerMessageHandler {
    fun awaitResult(completion: Continuation?): Any?
}

/** A packed pointer position. */
class HttpClientConfig(@JvmField val value: Long)

/** Records a press at [position] in [state] and emits it. */
class OffsetBlock(
    @JvmField val state: ObservableValue,
    @JvmField val position: Long,
    @JvmField val callback: Updater,
    completion: Continuation?,
    @JvmField val kind: Byte
) : SuspendLambda(2, completion), Function2 {
    override fun invoke(receiver: Any?, completion: Any?): Any? =
        OffsetBlock(state, position, callback, completion as Continuation?, kind).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        val press = Interaction("press", position)
        state.value = press
        return callSuspend(completion) { awaitCall { callback.emit(press, it) } }
    }
}

/** Ends the press held in [state]: a release when [released], else a cancel. */
class ReleaseBlock(
    @JvmField val state: ObservableValue,
    @JvmField val released: Boolean,
    @JvmField val callback: Updater,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {
    override fun invoke(receiver: Any?, completion: Any?): Any? =
        ReleaseBlock(state, released, callback, completion as Continuation?).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        val press = state.value as? Interaction ?: return Unit
        state.value = null
        val end = Interaction(if (released) "release" else "cancel", press.position)
        return callSuspend(completion) { awaitCall { callback.emit(end, it) } }
    }
}
