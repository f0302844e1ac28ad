package unnamed

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

/** A relay session over HTTP long polling: PollLoop kind 1 connects and polls, pollJob sends. */
class RelayClient(
    @JvmField val baseUrl: String,
    @JvmField val httpClient: OkHttpClient,
    @JvmField val room: String,
    @JvmField val token: String,
    @JvmField val role: String,
    @JvmField val scope: CoroutineScopeHolder,
    target: SessionTask,
) {
    @Volatile
    @JvmField
    var sessionId: String? = null

    @JvmField
    val closed = AtomicBoolean(false)

    @Volatile
    @JvmField
    var polling = false

    @Volatile
    @JvmField
    var pollJob: Job? = null

    @Volatile
    @JvmField
    var currentCall: HttpCall? = null

    @JvmField
    val listener = RelayListener(EventDispatcher(scope), target)

    private val outgoing = Channel<String>(Channel.UNLIMITED)

    fun start(): Job = Coroutines.launch(scope, DispatcherProvider.BACKGROUND, PollLoop(this, null), 2)

    fun connectPayload(resume: Boolean): String = buildJsonObject {
        put("room", room)
        put("token", token)
        put("role", role)
    }.toString()

    /** Queues a send message for the relay; false once the session is closed. */
    fun send(text: String): Boolean = !closed.get() && outgoing.trySend(text).isSuccess

    /** Posts queued messages to /send until the session closes. */
    suspend fun sendLoop() {
        for (text in outgoing) {
            val sid = sessionId ?: break
            val builder = RequestBuilder(5.toByte())
            builder.url("$baseUrl/send")
            builder.method("POST", RequestBodies.create(text, JSON_MEDIA_TYPE))
            builder.header("X-Relay-Session", sid)
            try {
                HttpCall(httpClient, Request(builder), false).execute().use { response ->
                    if (!response.successful) {
                        val info = closeInfo(parseBody(response), 1006)
                        close(info.second as String, (info.first as Number).toInt())
                    }
                }
            } catch (e: IOException) {
                close("network error", 1006)
            }
        }
    }

    fun close(reason: String, code: Int) {
        if (!closed.compareAndSet(false, true)) return
        polling = false
        outgoing.close()
        pollJob?.cancel(null)
        currentCall?.cancel()
        val dispatcher = listener.dispatcher
        dispatcher.post(EventTask(dispatcher, listener.target, Pair(code, reason), null, 2.toByte()))
        dispatcher.finish()
    }

    companion object {
        @JvmField
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun parseBody(response: okhttp3.Response): JsonObject? =
            runCatching { Json.parseToJsonElement(response.body.string()).jsonObject }.getOrNull()

        /** The close code and reason of an error reply, with [fallback] for a missing code. */
        @JvmStatic
        fun closeInfo(body: JsonObject?, fallback: Int): Pair<Any, Any> {
            val code = body?.get("code")?.let { runCatching { it.jsonPrimitive.intOrNull }.getOrNull() } ?: fallback
            return Pair(code, body?.str("reason") ?: if (code == 1006) "network error" else "")
        }
    }
}

class RelayListener(@JvmField val dispatcher: EventDispatcher, @JvmField val target: SessionTask)

/** Runs relay events one at a time, in the order they were posted. */
class EventDispatcher(scope: CoroutineScope) {
    private val queue = Channel<EventTask>(Channel.UNLIMITED)

    init {
        scope.launch { for (task in queue) runCatching { task.run() } }
    }

    fun post(task: EventTask) {
        queue.trySend(task)
    }

    /** Runs what was posted, then stops. */
    fun finish() {
        queue.close()
    }
}

/** A relay event for [target]: kind 0 a message text, 1 the transport mode, 2 a close (code to reason). */
class EventTask(
    @JvmField val dispatcher: EventDispatcher,
    @JvmField val target: SessionTask,
    @JvmField val payload: Any?,
    @JvmField val completion: Continuation?,
    @JvmField val kind: Byte,
) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> target.onMessage(payload as String)
            1 -> target.onTransport(payload as TransportMode)
            else -> (payload as Pair<*, *>).let { target.onClosed(it.first as Int, it.second as String) }
        }
    }
}

/** The receiver of a relay session's events; scope holds a job that FlowTransform restarts. */
class SessionTask(@JvmField val socket: RoomSocket?) {
    @JvmField
    var scope: Any? = null

    fun onMessage(text: String) {
        socket?.onMessage(text)
    }

    fun onTransport(mode: TransportMode) {
        socket?.transport = if (mode == TransportMode.POLLING) Transport.POLLING else Transport.WEBSOCKET
    }

    fun onClosed(code: Int, reason: String) {
        socket?.onClosed(code)
    }
}

/** A coroutine body: kind 19 is a RelayClient's send loop, 28 emits its value to a FlowCollector. */
class TaskBlock(@JvmField val owner: Any?, completion: Continuation?, @JvmField val kind: Byte) :
    SuspendLambda(2, completion), Function2 {
    @JvmField
    var value: Any? = null

    private var started = false

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(ContinuationAdapter.adapt(p2 as kotlin.coroutines.Continuation<Any?>), p1) as TaskBlock).invokeSuspend(Unit)

    override fun create(completion: Continuation?, value: Any?): Continuation =
        TaskBlock(owner, completion, kind).also { it.value = value }

    override fun invokeSuspend(result: Any?): Any? {
        ResultUtils.throwOnFailure(result)
        if (started) return Unit
        started = true
        return when (kind.toInt()) {
            19 -> (suspend { (owner as RelayClient).sendLoop() }).startCoroutineUninterceptedOrReturn(this)
            else -> (owner as FlowCollector).emit(value, this)
        }
    }
}

/** Cancels the HTTP calls of an earlier connection (m). */
class HttpClientHandle(@JvmField val http: OkHttpClient) {
    fun m() = http.dispatcher.cancelAll()
}
