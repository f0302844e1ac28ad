// Stand-in for the renamed merged suspend-lambda class of kotlin.coroutines that the app carried:
// the base of the app's coroutine bodies and the small lambdas that launchers start.
package unnamed

open class SuspendBlock : SuspendLambda, Function2 {
    // 0: a subclass body; 1: runs block(value); 2: cancels and joins a previous job.
    private val mode: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private var label = 0

    constructor(arity: Int, completion: SuspendContinuation?) : super(arity, completion) {
        mode = 0; first = null; second = null; third = null
    }

    constructor(block: Invokable2, value: Any?, scope: CoroutineScopeHolder, completion: SuspendContinuation?, kind: Byte) : super(2, completion) {
        mode = 1; first = block; second = value; third = scope
    }

    constructor(previous: Job?, holder: PairingHolder, completion: SuspendContinuation?, kind: Byte) : super(2, completion) {
        mode = 2; first = previous; second = holder; third = null
    }

    private constructor(mode: Int, first: Any?, second: Any?, third: Any?, completion: SuspendContinuation?) : super(2, completion) {
        this.mode = mode; this.first = first; this.second = second; this.third = third
    }

    open fun create(completion: SuspendContinuation?, value: Any?): SuspendContinuation {
        if (mode == 0) throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
        return SuspendBlock(mode, first, second, third, completion)
    }

    override fun create(completion: Continuation?, value: Any?): Continuation =
        create(completion?.let { ContinuationAdapter.adapt(it) }, value)

    override fun invoke(receiver: Any?, continuation: Any?): Any? =
        (create(continuation as SuspendContinuation?, receiver) as SuspendLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        if (label == 0) {
            label = 1
            val outcome = when (mode) {
                1 -> (first as Invokable2).invoke(second, this)
                2 -> (first as Job?)?.let { it.cancel(null); it.join(this) }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (outcome === CoroutineState.COROUTINE_SUSPENDED) return outcome
        } else if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
