/*
 * Wraps RemotePairing's suspend calls as launches on a caller-supplied CoroutineScope, so Java
 * code gets back a Job and a Reply callback instead of suspending. watch forwards each StateFlow
 * value to a Consumer. redeem and send each turn their outcome into a single Reply.done call, and
 * stateRequest builds the JSON request that RemotePairing fills in.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

/** Runs RemotePairing's suspend calls for Java callers; the callbacks run on the scope's threads. */
object RemoteCalls {
    /**
     * Declared as a fun interface so that Java callers can pass a lambda.
     */
    fun interface Reply {
        /** state is the reply's STATE object (or null); error is the failure's message (or null on success). */
        fun done(state: JsonObject?, error: String?)
    }

    /**
     * A StateFlow's collect does not complete on its own, so this job runs until it or its scope
     * is cancelled.
     */
    @JvmStatic
    fun <T> watch(scope: CoroutineScope, flow: StateFlow<T>, onEach: java.util.function.Consumer<T>): kotlinx.coroutines.Job =
        scope.launch { flow.collect { onEach.accept(it) } }

    @JvmStatic
    fun redeem(scope: CoroutineScope, pairing: RemotePairing, code: String, reply: Reply): kotlinx.coroutines.Job =
        scope.launch {
            val result: kotlin.Result<kotlin.Unit> = try {
                pairing.redeemPairingCode(code)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }
            val error = result.exceptionOrNull()
            // An exception without a message falls back to its toString, so error is non-null on
            // every failure.
            reply.done(null, error?.let { it.message ?: it.toString() })
        }

    @JvmStatic
    fun send(scope: CoroutineScope, pairing: RemotePairing, payload: JsonObject, timeoutMs: Long, reply: Reply): kotlinx.coroutines.Job =
        scope.launch {
            when (val result = pairing.sendRequest(payload, timeoutMs)) {
                is RemoteSuccess -> {
                    val response = result.response
                    // Prefers a nested "state" object. If there is none but the response has a
                    // "sessions" key, the response itself is the state; otherwise state and error
                    // are both null.
                    reply.done(response["state"] as? JsonObject ?: response.takeIf { "sessions" in it }, null)
                }
                is RemoteFailure -> reply.done(null, result.message)
            }
        }

    @JvmStatic
    fun stateRequest(pairing: RemotePairing): JsonObject = buildJsonObject { pairing.fillStateRequest(this) }
}
