/*
 * Implements two coroutine bodies that share fields whose meaning depends on kind, as the field
 * comments state. For kind 0, every copy made by create shares one counter and channel, and each
 * run decrements the counter once, whether its flow finishes or throws. For kind 1, a connect
 * request either stores a session id and starts polling or closes the client; the loop then polls
 * until the scope ends, the client closes or a poll ends the session, pausing one second after a
 * failed poll. Before that pause the loop locals are written into the fields, and a resumed call
 * reads them back.
 */
package unnamed

import java.io.IOException
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Coroutine body with two uses. With [kind] 0 it collects one flow of a combined group and
 * closes the shared channel once the last flow has finished. With [kind] 1 it opens a relay
 * session over HTTP and keeps polling it for messages.
 */
class PollLoop : SuspendLambda, Invokable2 {
    /**
     * Set before the first suspension point of either kind, so a resumed call takes the restoring
     * branch.
     */
    @JvmField
    var started = false

    @JvmField
    val kind: Byte

    // Result channel (kind 0) or relay client (kind 1).
    @JvmField
    val session: Any?

    // Flow array (kind 0) or failure counter (kind 1).
    @JvmField
    var steps: Serializable? = null

    // Flow index (kind 0) or connection flag (kind 1).
    @JvmField
    var index = 0

    // Counter of running flows (kind 0) or coroutine scope (kind 1).
    @JvmField
    var counter: Any? = null

    constructor(
        steps: Array<Flow>,
        index: Int,
        counter: AtomicInteger,
        session: ResultChannel,
        completion: Continuation?
    ) : super(2, completion) {
        kind = 0
        this.steps = steps
        this.index = index
        this.counter = counter
        this.session = session
    }

    /**
     * steps, index and counter start unset; create puts the coroutine scope into counter.
     */
    constructor(client: RelayClient, completion: Continuation?) : super(2, completion) {
        kind = 1
        session = client
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        val scope = value as CoroutineScopeHolder
        val continuation = completion as Continuation
        return (create(continuation, scope) as PollLoop).invokeSuspend(unit)
    }

    override fun create(completion: Continuation?, value: Any?): Continuation {
        return when (kind.toInt()) {
            0 -> PollLoop(steps as Array<Flow>, index, counter as AtomicInteger, session as ResultChannel, completion)
            else -> {
                val loop = PollLoop(session as RelayClient, completion)
                loop.counter = value
                loop
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val remaining = counter as AtomicInteger
                val channel = session as ResultChannel
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (started) {
                    try {
                        ResultUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        // Failures decrement too, or the count could never reach zero. E.g. a
                        // counter of 3 with one flow throwing and two finishing goes 2, 1, 0, and
                        // the run that reaches 0 closes the channel.
                        if (remaining.decrementAndGet() == 0) {
                            Channels.close(channel)
                        }
                        throw e
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    try {
                        val flows = steps as Array<Flow>
                        val position = index
                        val flow = flows[position]
                        val collector = IndexedCollector(channel, position)
                        started = true
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        if (remaining.decrementAndGet() == 0) {
                            Channels.close(channel)
                        }
                        throw e
                    }
                }
                // The last flow to finish closes the channel.
                if (remaining.decrementAndGet() == 0) {
                    Channels.close(channel)
                }
                return Unit
            }

            else -> {
                val unit = Unit
                val scope = counter as CoroutineScopeHolder
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val client = session as RelayClient
                val failures: IntHolder
                val connected: Int
                if (started) {
                    connected = index
                    failures = steps as IntHolder
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // connected becomes 1 only when the relay answers with success and a session
                    // id; any other answer closes the client with the pair from closeInfo, and an
                    // IOException closes it as a network error; both give 0.
                    connected = try {
                        val builder = RequestBuilder(5.toByte())
                        builder.url(client.baseUrl + "/connect")
                        builder.method("POST", RequestBodies.create(client.connectPayload(false), RelayClient.JSON_MEDIA_TYPE))
                        val response = HttpCall(client.httpClient, Request(builder), false).execute()
                        // If reading the body throws, the response is closed with that exception
                        // attached before it propagates; on the normal path it is closed after the
                        // block.
                        val outcome = try {
                            val body = RelayClient.parseBody(response)
                            val sidElement = body?.get("sid") as JsonElement?
                            val sessionId = if (sidElement != null) JsonElements.primitive(sidElement).contentOrNull() else null
                            if (response.successful && sessionId != null) {
                                client.sessionId = sessionId
                                1
                            } else {
                                // 429 means the relay is overloaded, so the client may retry later.
                                val info = RelayClient.closeInfo(body, if (response.code == 429) 1013 else 1006)
                                // The pair from closeInfo is read as code first and reason second.
                                val code = (info.first as Number).toInt()
                                client.close(info.second as String, code)
                                0
                            }
                        } catch (e: Throwable) {
                            Closeables.closeFinally(response, e)
                            throw e
                        }
                        response.close()
                        outcome
                    } catch (e: IOException) {
                        client.close("network error", 1006)
                        0
                    }
                    // Returns without polling when connect failed or the client is already closed.
                    if (connected == 0 || client.closed.get()) {
                        return unit
                    }
                    // Marks the client as polling, launches a background job kept in pollJob, and
                    // posts a POLLING transport event to the listener's dispatcher.
                    client.polling = true
                    client.pollJob = Coroutines.launch(client.scope, DispatcherProvider.BACKGROUND, TaskBlock(client, null, 19.toByte()), 2)
                    val sink = client.listener
                    val dispatcher = sink.dispatcher as EventDispatcher
                    val target = sink.target as SessionTask
                    dispatcher.post(EventTask(dispatcher, target, TransportMode.POLLING, null, 1.toByte()))
                    // Counts consecutive failed polls; a fresh holder is used per connect.
                    failures = IntHolder()
                }
                while (CoroutineScopes.isActive(scope) && !client.closed.get()) {
                    // A missing session id ends the loop, as do an inactive scope and a closed
                    // client.
                    val sessionId = client.sessionId ?: break
                    try {
                        val builder = RequestBuilder(5.toByte())
                        builder.url(client.baseUrl + "/poll")
                        builder.header("X-Relay-Session", sessionId)
                        val call = HttpCall(client.httpClient, Request(builder), false)
                        client.currentCall = call
                        val response = call.execute()
                        val finished = try {
                            val body = RelayClient.parseBody(response)
                            // A non-success status closes the client and ends the loop without a
                            // delay.
                            if (!response.successful) {
                                val info = RelayClient.closeInfo(body, 1006)
                                val code = (info.first as Number).toInt()
                                client.close(info.second as String, code)
                                true
                            } else {
                                // A good response resets the count, so only back-to-back failures
                                // close the client.
                                failures.value = 0
                                if (body != null) {
                                    val messages = body.get("messages") as JsonElement?
                                    if (messages != null) {
                                        // Any other element type ends the loop with an exception,
                                        // after the catch below closes the response.
                                        val array = messages as? JsonArray
                                        if (array == null) {
                                            JsonElements.typeError(messages, "JsonArray")
                                            throw NullPointerException()
                                        }
                                        for (message in array.content as List<JsonElement>) {
                                            // Messages are skipped once the client is closed; each
                                            // one is posted as its JSON text.
                                            if (!client.closed.get()) {
                                                val sink = client.listener
                                                val text = message.toString()
                                                val dispatcher = sink.dispatcher as EventDispatcher
                                                val target = sink.target as SessionTask
                                                dispatcher.post(EventTask(dispatcher, target, text, null, 0.toByte()))
                                            }
                                        }
                                    }
                                }
                                var closedByRelay = false
                                if (body != null) {
                                    val closedElement = body.get("closed") as JsonElement?
                                    if (closedElement != null) {
                                        val info = JsonElements.asObject(closedElement)
                                        // Missing fields fall back to code 1006 and an empty
                                        // reason, e.g. a closed object holding only code 1000
                                        // closes with 1000 and an empty reason.
                                        val codeElement = info.get("code") as JsonElement?
                                        val code = if (codeElement != null) JsonElements.toInt(JsonElements.primitive(codeElement)) else 1006
                                        val reasonElement = info.get("reason") as JsonElement?
                                        val reason = (if (reasonElement != null) JsonElements.primitive(reasonElement).contentOrNull() else null) ?: ""
                                        client.close(reason, code)
                                        closedByRelay = true
                                    }
                                }
                                closedByRelay
                            }
                        } catch (e: Throwable) {
                            Closeables.closeFinally(response, e)
                            throw e
                        }
                        response.close()
                        // After a good poll the next one starts at once; only a failure leads to
                        // the one-second delay.
                        if (finished) {
                            break
                        }
                        continue
                    } catch (e: IOException) {
                        // Handled as a failed poll below.
                    }
                    // Reached only after an IOException; a client closed meanwhile stops the loop
                    // without counting a failure.
                    if (client.closed.get()) {
                        break
                    }
                    // Pre-increment: the first failure makes 1 and is retried after the delay, the
                    // second in a row makes 2 and closes the client.
                    if (++failures.value >= 2) {
                        client.close("network error", 1006)
                        break
                    }
                    // Locals go into the fields before the delay so that the resumed call restores
                    // failures from steps and connected from index.
                    counter = scope
                    steps = failures
                    index = connected
                    started = true
                    if (Delays.delay(1000L, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
