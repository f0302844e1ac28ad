/*
 * Moves a held offset by an animated amount along the resolver's direction. On first entry it
 * records the holder's current value, turns the matching coordinate of duration into a distance
 * through the resolver's adjust, and runs an animation block with that distance in the runner's
 * context. The animation's numeric result is adjusted again and written back relative to the
 * recorded start.
 */
package unnamed

class OffsetAnimation(
    @JvmField val type: TypographyStyleResolver,
    @JvmField val animation: ValueHolder,
    @JvmField val duration: Long,
    completion: Continuation?
) : SuspendLambda(2, completion), Invokable2 {

    @JvmField
    var savedResolver: TypographyStyleResolver? = null

    @JvmField
    var savedHolder: ValueHolder? = null

    /**
     * The final write is based on this start value, not on whatever the holder contains when the
     * animation ends.
     */
    @JvmField
    var startOffset: Long = 0

    @JvmField
    var started = false

    // Drag scope before the first suspension, the resolver afterwards.
    @JvmField
    var state: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? {
        val scope = value as DragScope
        return (create(completion as Continuation, scope) as OffsetAnimation).invokeSuspend(Unit)
    }

    /**
     * invoke goes through here, so each run gets its own instance with the drag scope in state and
     * started false.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        val holder = animation
        val length = duration
        val step = OffsetAnimation(type, holder, length, completion)
        step.state = value
        return step
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val horizontal = MotionDirection.Horizontal
        val start: Long
        val holder: ValueHolder
        val resolver: TypographyStyleResolver
        val receiver: TypographyStyleResolver
        if (started) {
            start = startOffset
            holder = savedHolder!!
            resolver = savedResolver!!
            receiver = state as TypographyStyleResolver
            ResultUtils.throwOnFailure(outcome)
        } else {
            ResultUtils.throwOnFailure(outcome)
            val scope = state as DragScope
            resolver = type
            val block = DragBlock(resolver, scope)
            val runner = resolver.runner
            holder = animation
            start = holder.value
            val direction = resolver.direction
            val distance = resolver.adjust(if (direction == horizontal) Offsets.x(duration) else Offsets.y(duration))
            // Everything needed after the call is stored in fields first, because a suspended call
            // re-enters this method with started set and restores it from there.
            state = resolver
            savedResolver = resolver
            savedHolder = holder
            startOffset = start
            started = true
            outcome = Coroutines.withContext(runner.context, AnimationBlock(distance, runner, block, null), this)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
            receiver = resolver
        }
        val offset = receiver.adjust((outcome as Number).toFloat())
        // Only the axis of the resolver's direction is moved.
        holder.value = if (resolver.direction == horizontal)
            Offsets.copyWithDefaults(start, offset, 0.0f, 2)
        else
            Offsets.copyWithDefaults(start, 0.0f, offset, 1)
        return Unit
    }
}
