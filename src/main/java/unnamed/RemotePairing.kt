/*
 * Pairs the phone with a computer through a relay server, then sends it encrypted requests and
 * waits for the replies. redeemPairingCode parses a pairing code and drives a PairingSession
 * through the handshake. On confirmation it saves the resulting PairingInfo, decodes its shared
 * key into secretKey, and calls reconnect to open a RoomSocket for the room. sendRequest registers
 * a CompletableDeferred in pendingCalls under a fresh id, then sendEncrypted sends the
 * AES/GCM-encrypted payload with that id. redeemPairingCode and sendRequest change sessions and
 * pending calls on the single-threaded dispatcher, and connection state is published through
 * StateFlows.
 */
package unnamed

import android.util.Base64
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.Unit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Holds the restored or newly made pairing, the live RoomSocket and the table of awaited replies.
 * The injected scope runs socket watchdogs and serialized blocks.
 */
class RemotePairing(
    private val httpClient: OkHttpClient,
    @JvmField val pairingStore: PairingStore,
    private val scope: CoroutineScope,
) {
    @JvmField var socket: RoomSocket? = null
    var reconnectAttempt = 0
    var reconnectJob: Job? = null
    var heartbeatJob: Job? = null
    /**
     * Shared by fillStateRequest and sendRequest, so ids never repeat between them. After req-4
     * from either one, the next id is req-5.
     */
    var requestCounter = 0
    @JvmField var pairingSession: PairingSession? = null

    // The key-exchange pairing (DeviceKeyCoroutine, PairingCoroutine).
    @JvmField val status = StateHolder<PairingStatus>(IdleStatus)
    @JvmField val currentInfo = StateHolder<HaInfo?>(null)
    @JvmField val currentCode = StateHolder<String?>(null)
    @JvmField val client = HttpClientHandle(httpClient)
    @JvmField var pairingInfo: PendingPairing? = null
    @JvmField var pendingPairing: PairingOffer? = null
    @JvmField var statusCode = 0
    @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<Any>()

    // All state changes run one at a time on this dispatcher.
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    @JvmField val random = SecureRandom()

    // The stored pairing is AES/GCM encrypted: a 12-byte IV followed by the ciphertext.
    // A pairing that can't be read is dropped from the store.
    @JvmField val _pairingState = StateHolder(
        run {
            val stored = pairingStore.prefs.getString("pairing", null)
            if (stored == null) {
                null
            } else {
                // Any failure here yields a null pairing: bad Base64, too few bytes, a wrong key,
                // a GCM tag mismatch or JSON that doesn't match PairingInfo. For a 100-byte
                // decoded value, bytes 0 to 11 are the IV and the other 88 are ciphertext with a
                // 16-byte tag, leaving 72 bytes of plaintext.
                val decoded = runCatching {
                    val bytes = Base64.decode(stored, Base64.NO_WRAP)
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, PairingStore.secretKey(), GCMParameterSpec(128, bytes, 0, 12))
                    val plaintext = cipher.doFinal(bytes, 12, bytes.size - 12)
                    Json.decodeFromString(PairingInfo.serializer(), String(plaintext, Charsets.UTF_8))
                }
                if (decoded.exceptionOrNull() != null) {
                    pairingStore.clear()
                }
                decoded.getOrNull()
            }
        },
    )
    val pairingState: StateFlow<PairingInfo?> = _pairingState.asStateFlow()

    /**
     * A restored pairing starts as Connecting, the same state reconnect reports for attempt 0.
     */
    private val _connectionState = MutableStateFlow<ConnectionState>(
        if (_pairingState.value != null) ConnectionState.Connecting else ConnectionState.Disconnected,
    )
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    private val _pendingResponse = MutableStateFlow<DemoResponse?>(null)
    val pendingResponse: StateFlow<DemoResponse?> = _pendingResponse.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    val handledIds = LinkedHashSet<String>()

    // Replies still awaited from the computer, by request id.
    @JvmField val pendingCalls = LinkedHashMap<String, CompletableDeferred<RemoteResult>>()

    /**
     * Stays null while there is no pairing. sendEncrypted refuses to send until redeemPairingCode
     * sets it.
     */
    @JvmField var secretKey: ByteArray? = _pairingState.value?.let {
        java.util.Base64.getDecoder().decode(it.sharedKey)
    }

    /**
     * Fills a state request envelope with version 1, a req-N id from the shared counter and the
     * current time in milliseconds.
     */
    fun fillStateRequest(builder: JsonObjectBuilder) {
        builder.put("v", 1)
        builder.put("type", JsonPrimitive("requestState"))
        builder.put("id", JsonPrimitive("req-" + ++requestCounter))
        builder.put("ts", System.currentTimeMillis())
    }

    /**
     * Returns a failure whose message describes the problem, or success once the computer has
     * confirmed and the pairing is saved. Each wait has its own timeout: 15 s for the relay and 10
     * s each for the desktop and the confirmation.
     */
    suspend fun redeemPairingCode(code: String): Result<Unit> {
        val info = try {
            val payload = try {
                Json.parseToJsonElement(code.trim().toString()).jsonObject
            } catch (e: Exception) {
                throw IllegalArgumentException("This isn't a DSM Pro pairing code.")
            }
            // A code from the other sync mode parses as JSON but is rejected with its own message.
            if (payload.str("mode") == "demo-sync") {
                throw IllegalArgumentException(
                    "This is a Demo Sync code. On your computer, use Remote Control \u2192 Generate Pairing Code.",
                )
            }
            val relay = payload.str("relay")
            val room = payload.str("room")
            // A pubKey that isn't a JSON object counts as missing.
            val publicKey = payload["pubKey"]?.let {
                runCatching { it.jsonObject }.getOrNull()
            }
            if (relay == null || room == null || publicKey == null) {
                throw IllegalArgumentException("This isn't a DSM Pro pairing code.")
            }
            // A code with relay, room and pubKey but no token gets the older-version message
            // rather than the generic one. The desktop field is optional and may be null.
            val token = payload.str("token")
                ?: throw IllegalArgumentException(
                    "This code comes from an older DSM Pro version. Update DSM Pro on your computer and generate a new code.",
                )
            PairingCode(relay, room, token, publicKey, payload.str("desktop"))
        } catch (e: Throwable) {
            return Result.failure(e)
        }

        val session = withContext(dispatcher) {
            // The session is stored in pairingSession before connect, so failPairing can tell
            // whether it is still the current one.
            PairingSession(httpClient, info).also {
                pairingSession = it
                it.connect()
            }
        }

        val peersCount = withTimeoutOrNull(15_000L) { session.awaitPeers() }
            ?: return failPairing(session, "Couldn't reach the relay server. Check your internet connection.")

        // A negative count carries the relay's close code.
        if (peersCount < 0) {
            // The sign is removed before matching, so a count of -4403 selects the message about a
            // code another device already used.
            val message = when (-peersCount) {
                4401 -> "This pairing code is no longer valid. Generate a new one on your computer."
                4403 -> "Another device already used this pairing code. Generate a new one on your computer."
                4404 -> "This pairing code has expired. Generate a new one on your computer."
                else -> "Couldn't reach the relay server. Check your internet connection."
            }
            return failPairing(session, message)
        }

        // With fewer than two peers the computer hasn't joined the room yet, so the code waits for
        // it before sending the request.
        if (peersCount < 2) {
            val joined = withTimeoutOrNull(10_000L) { session.awaitDesktop() }
            if (joined == null) {
                return failPairing(session, "Your computer isn't connected. Keep the pairing code open in DSM Pro and try again.")
            }
        }

        withContext(dispatcher) { session.sendPairingRequest(info) }

        val confirmed = withTimeoutOrNull(10_000L) { session.awaitConfirmation() }
        if (confirmed == null) {
            return failPairing(session, "Your computer didn't confirm the pairing. Generate a new code and try again.")
        }

        // Saving, setting the key and publishing the state happen before reconnect, because
        // reconnect reads _pairingState and returns early when it is null. The pairing session is
        // closed here since the room socket takes over.
        withContext(dispatcher) {
            val paired = session.pairingInfo(info)
            pairingStore.save(paired)
            secretKey = java.util.Base64.getDecoder().decode(paired.sharedKey)
            _pairingState.value = paired
            session.close()
            pairingSession = null
            reconnect()
        }
        return Result.success(Unit)
    }

    /**
     * Clears pairingSession only if it still points to this session, so a newer session from a
     * later call is kept.
     */
    suspend fun failPairing(session: PairingSession, message: String): Result<Unit> {
        withContext(dispatcher) {
            session.close()
            if (pairingSession === session) pairingSession = null
        }
        return Result.failure(IllegalStateException(message))
    }

    /**
     * Does nothing without a pairing. reconnectAttempt is only read here, so reconnectAttempt 3
     * reports Reconnecting(3), and 0 reports Connecting.
     */
    fun reconnect() {
        val info = _pairingState.value ?: return
        val attempt = reconnectAttempt
        val status = if (attempt == 0) ConnectionState.Connecting else ConnectionState.Reconnecting(attempt)
        _connectionState.value = status
        connect(info.relayURL, info.roomID, info.authToken, info.pubKey)
    }

    /**
     * Copies the values and clears the map before completing any call, so each waiter resumes
     * against an empty table.
     */
    fun failPendingCalls(message: String) {
        if (pendingCalls.isNotEmpty()) {
            val calls = pendingCalls.values.toList()
            pendingCalls.clear()
            for (call in calls) {
                call.complete(RemoteFailure(message))
            }
        }
    }

    /**
     * Returns at once. The block runs later, in order with the other work on the single-threaded
     * dispatcher.
     */
    fun runSerialized(block: suspend () -> Unit) {
        scope.launch(dispatcher) { block() }
    }

    fun connect(relayURL: String, roomID: String, authToken: String, pubKey: String) {
        socket?.close("", 1000)
        // lateinit lets the state callback refer to the socket it belongs to before the
        // constructor returns. The identity check stops a replaced socket from overwriting the
        // state of the current one.
        lateinit var created: RoomSocket
        created = RoomSocket(
            httpClient,
            relayURL,
            roomID,
            authToken,
            pubKey,
            { state: ConnectionState -> if (socket === created) _connectionState.value = state },
            scope,
            this,
        )
        socket = created
        // While WebSockets are blocked the socket falls back to polling.
        if (System.currentTimeMillis() < RoomSocket.websocketBlockedUntil) {
            created.startPolling()
            return
        }
        created.transport = Transport.WEBSOCKET
        // The listener sets these flags from OkHttp callbacks, and the watchdog launched below
        // reads them.
        val opened = AtomicBoolean(false)
        val failed = AtomicBoolean(false)
        created.watchdogJob = scope.launch { created.watchWebSocket(opened, failed) }
        val url = Pattern.compile("^http").matcher(created.relayURL).replaceAll("ws")
        val request = Request.Builder().url(url).build()
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened.set(true)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                created.onMessage(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                failed.set(true)
                created.onFailure(t)
            }

            // The close code is passed on at onClosing, so the socket learns of the close once the
            // server starts it.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                created.onClosed(code)
            }
        }
        created.webSocket = created.client.newWebSocket(request, listener)
    }

    /**
     * Sends [payload] encrypted to the computer and waits up to [timeoutMs] for its reply.
     */
    suspend fun sendRequest(payload: JsonObject, timeoutMs: Long): RemoteResult {
        // The id is made and registered on the dispatcher before sending, so the deferred is in
        // pendingCalls before the message leaves.
        val reply = CompletableDeferred<RemoteResult>()
        val requestID = withContext(dispatcher) {
            val id = "req-" + ++requestCounter
            pendingCalls[id] = reply
            if (sendEncrypted(payload, id)) {
                id
            } else {
                // A refused send (no key or no socket) removes the entry at once, so nothing waits
                // for a reply that can't come.
                pendingCalls.remove(id)
                null
            }
        } ?: return RemoteFailure("Your computer isn't connected")
        val result = withTimeoutOrNull(timeoutMs) { reply.await() }
        if (result != null) return result
        // After a timeout the entry is removed, so the table doesn't keep deferreds nobody awaits.
        withContext(dispatcher) { pendingCalls.remove(requestID) }
        return RemoteFailure("Your computer didn't respond")
    }

    /**
     * Returns false without a key or socket, otherwise whatever the socket's send returns. Each
     * message gets a fresh random 12-byte IV and a 128-bit GCM tag. It is wrapped as type send,
     * with an optional id and a data object holding the Base64 iv and ct.
     */
    fun sendEncrypted(payload: JsonObject, requestID: String?): Boolean {
        val key = secretKey ?: return false
        val ws = socket ?: return false
        val plaintext = payload.toString()
        val iv = ByteArray(12)
        PairingCrypto.random.nextBytes(iv)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        val message = buildJsonObject {
            put("type", "send")
            requestID?.let { put("id", it) }
            put("data", buildJsonObject {
                put("iv", java.util.Base64.getEncoder().encodeToString(iv))
                put("ct", java.util.Base64.getEncoder().encodeToString(ciphertext))
            })
        }
        return ws.send(message.toString())
    }

    /**
     * Pending calls are failed right away, so waiters in sendRequest get the not-connected failure
     * instead of waiting out their timeout.
     */
    fun disconnect() {
        reconnectJob?.cancel(null)
        heartbeatJob?.cancel(null)
        val current = socket
        // The field is cleared before closing, so state callbacks from the closing socket fail the
        // identity check; the state is set here instead.
        socket = null
        current?.close("client closed", 1000)
        _connectionState.value = ConnectionState.Disconnected
        _errorMessage.value = null
        failPendingCalls("Your computer isn't connected")
    }
}
