/*
 * Collects values for one of four fixed behaviours picked at construction; emit switches on kind
 * and reads owner, scope and next as the objects that kind needs. Kinds 0 and 2 run as
 * hand-written state machines that keep a label and a saved value in their own continuation
 * object, so a suspended emit resumes at the step where it stopped. Kind 1 never suspends, and
 * kind 3 hands the work to an undispatched context switch.
 */
package unnamed

/**
 * Flow collector with several uses selected by [kind]: 0 restarts a job for each value,
 * 1 stores a predicate result, 2 drops values while a predicate holds and 3 emits in
 * another context.
 */
class FlowTransform : FlowCollector {
    @JvmField
    val kind: Byte

    /**
     * Per kind, owner, scope and next are: 0, the task whose scope field holds the current job,
     * the launch scope and the block to run; 1, the result ref, the value source and the holder of
     * the predicate; 2, the passed flag, the downstream collector and the predicate; 3, the
     * context, the value from ThreadContexts.countElements and the wrapped collector.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val scope: Any?

    @JvmField
    val next: Any?

    constructor(collector: FlowCollector, context: CoroutineContext) {
        kind = 3
        owner = context
        scope = ThreadContexts.countElements(context)
        // Built once here and reused by every emit of kind 3.
        next = TaskBlock(collector, null, 28.toByte())
    }

    constructor(owner: Any?, scope: Any?, next: Any?, kind: Byte) {
        this.kind = kind
        this.owner = owner
        this.scope = scope
        this.next = next
    }

    override fun emit(value: Any?, completion: Continuation?): Any? {
        var pending = value
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit: Any = Unit
        val next = this.next
        val scope = this.scope
        val owner = this.owner
        when (kind.toInt()) {
            0 -> {
                val task = owner as SessionTask
                // A continuation of this type with the sign bit of label set marks a resumption:
                // the bit is cleared and the object reused, e.g. a label of Int.MIN_VALUE + 1
                // becomes 1. Anything else gets a new continuation wrapping the caller's.
                val continuation = if (completion is TransformContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    completion
                } else {
                    TransformContinuation(this, completion)
                }
                val result = continuation.result
                when (continuation.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Cancel the previous job and wait for it before starting a new one.
                        val job = task.scope as Job?
                        if (job != null) {
                            job.cancel(CancelSignal())
                            // The value is kept in the continuation because the resumed call reads
                            // it back from there in state 1.
                            continuation.savedValue = value
                            continuation.label = 1
                            if (job.join(continuation) === suspended) {
                                return suspended
                            }
                        }
                    }

                    1 -> {
                        pending = continuation.savedValue
                        ResultUtils.throwOnFailure(result)
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val launchScope = scope as CoroutineScopeHolder
                // Reached directly when there is no previous job or join did not suspend. The new
                // job is stored back on the task, so the next value cancels it.
                task.scope = Coroutines.launch(launchScope, null, SuspendBlock(next as Invokable2, pending, launchScope, null, 1.toByte()), 1)
                return unit
            }

            1 -> {
                val enabled = value as Boolean
                // With a false input the ref becomes false without calling the predicate;
                // otherwise the predicate gets the source's current value and its latest value.
                val source = scope as ValueSource
                (owner as BooleanRef).value = if (enabled)
                    ((next as ObservableValue).value as Invokable2).invoke(source.currentValue(), source.latest.value) as Boolean
                else
                    false
                return unit
            }

            2 -> {
                val downstream = scope as FlowCollector
                val flag = owner as BooleanBox
                val continuation = if (completion is FilterContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label -= Int.MIN_VALUE
                    completion
                } else {
                    FilterContinuation(this, completion)
                }
                var result = continuation.result
                when (continuation.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Once a value has passed, everything after it is emitted directly.
                        if (flag.value) {
                            continuation.savedValue = null
                            continuation.label = 1
                            if (downstream.emit(value, continuation) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        val predicate = next as SuspendPredicate
                        // Saved so state 2 can emit it once the suspended predicate returns.
                        continuation.savedValue = value
                        continuation.label = 2
                        result = predicate.invoke(value, continuation)
                        if (result === suspended) {
                            return suspended
                        }
                    }

                    // States 1 and 3 are resumptions after a downstream emit suspended; nothing is
                    // left to do.
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }

                    2 -> {
                        pending = continuation.savedValue
                        ResultUtils.throwOnFailure(result)
                    }

                    3 -> {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }

                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!(result as Boolean)) {
                    // The flag is set before emitting, so later values bypass the predicate even
                    // if this emit suspends. E.g. with a predicate of value < 3 and input 1, 2, 5,
                    // 1, the first two are dropped and 5 and the final 1 are emitted.
                    flag.value = true
                    continuation.savedValue = null
                    continuation.label = 3
                    if (downstream.emit(pending, continuation) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            else -> {
                // Any kind other than 0 to 2 takes this branch; a finished result is replaced by
                // Unit.
                val outcome = UndispatchedCalls.withContextUndispatched(owner as CoroutineContext, value, scope, next as TaskBlock, completion)
                return if (outcome === suspended) outcome else unit
            }
        }
    }
}
