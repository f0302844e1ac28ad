/*
 * Carries one phone-side link to a relay room, over a WebSocket or over RelayClient polling as
 * transport selects, and reports progress through onState. If the WebSocket neither opens nor
 * fails within WATCHDOG_MS, or its upgrade is refused, blockWebSockets records
 * websocketBlockedUntil and switches to polling. "message" frames are decrypted with the owner's
 * key and complete the pending call with the matching id once; "peers" frames set Connected or
 * ComputerOffline. The first drop marks the socket closed and schedules owner.reconnect after a
 * capped doubling delay, while close shuts both transports without scheduling a reconnect.
 */
package unnamed

import java.net.ProtocolException
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.WebSocket

/** The phone's connection to the paired room: a WebSocket, or HTTP polling while those are blocked. */
class RoomSocket(
    @JvmField val client: OkHttpClient,
    @JvmField val baseUrl: String,
    @JvmField val roomID: String,
    @JvmField val authToken: String,
    @JvmField val pubKey: String,
    private val onState: (ConnectionState) -> Unit,
    private val scope: CoroutineScope,
    private val owner: RemotePairing? = null,
) {
    /**
     * Built once at construction. For example, base "B/", room "a b" and token "t" give
     * "B/rooms/a+b?token=t&role=phone".
     */
    @JvmField
    val relayURL: String = roomUrl(baseUrl, roomID, authToken, "phone")

    @Volatile
    @JvmField
    var transport = Transport.NONE

    @JvmField
    var watchdogJob: Job? = null

    @Volatile
    @JvmField
    var webSocket: WebSocket? = null

    @JvmField
    var relayClient: RelayClient? = null

    /**
     * Set by the first onClosed or by close; once it is set, messages, failures and the watchdog
     * are all ignored.
     */
    private val closed = AtomicBoolean(false)

    /** Falls back to polling when the WebSocket neither opened nor failed in time. */
    suspend fun watchWebSocket(opened: AtomicBoolean, failed: AtomicBoolean) {
        delay(WATCHDOG_MS)
        if (!opened.get() && !failed.get() && !closed.get()) {
            // Captured before blockWebSockets switches transport to POLLING, so that cancelling
            // the abandoned socket afterwards reaches onFailure and is ignored there.
            val abandoned = webSocket
            blockWebSockets()
            abandoned?.cancel()
        }
    }

    fun onMessage(text: String) {
        if (closed.get()) return
        val message = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
        when (message.str("type")) {
            "peers" -> {
                val count = message["count"]?.jsonPrimitive?.intOrNull ?: 0
                // Any peers frame resets the backoff, so the next drop waits RECONNECT_DELAY_MS
                // again.
                owner?.runSerialized { owner.reconnectAttempt = 0 }
                onState(if (count >= 2) ConnectionState.Connected else ConnectionState.ComputerOffline)
            }
            "message" -> {
                val data = message["data"] as? JsonObject ?: return
                val pairing = owner ?: return
                pairing.runSerialized {
                    val key = pairing.secretKey ?: return@runSerialized
                    val reply = runCatching { decrypt(key, data) }.getOrNull() ?: return@runSerialized
                    val id = reply.str("id") ?: message.str("id")
                    // add returns false for an id already seen, so a duplicate reply is dropped.
                    // Replies with no id skip this check and are dropped at the pending-call
                    // lookup.
                    if (id != null && !pairing.handledIds.add(id)) return@runSerialized
                    // Removes the set's first element once it holds more than 256 ids, so the
                    // 257th add brings it back to 256.
                    if (pairing.handledIds.size > 256) pairing.handledIds.remove(pairing.handledIds.first())
                    val call = id?.let { pairing.pendingCalls.remove(it) } ?: return@runSerialized
                    // A missing "ok" counts as success. When ok is false, the call fails with the
                    // reply's "error" or a generic message.
                    val ok = reply["ok"]?.jsonPrimitive?.booleanOrNull ?: true
                    call.complete(if (ok) RemoteSuccess(reply) else RemoteFailure(reply.str("error") ?: "Your computer couldn't do that"))
                }
            }
        }
    }

    /** A refused upgrade blocks WebSockets and polls; any other drop reconnects. A socket given up for polling is ignored. */
    fun onFailure(t: Throwable) {
        if (closed.get() || transport != Transport.WEBSOCKET) return
        watchdogJob?.cancel()
        // A ProtocolException switches to polling without closing. Any other throwable goes
        // through onClosed with 1006 and so leads to a reconnect.
        if (t is ProtocolException) blockWebSockets() else onClosed(1006)
    }

    fun onClosed(code: Int) {
        if (!closed.compareAndSet(false, true)) return
        watchdogJob?.cancel()
        webSocket?.close(1000, null)
        val pairing = owner ?: return
        pairing.runSerialized {
            val attempt = ++pairing.reconnectAttempt
            onState(ConnectionState.Reconnecting(attempt))
            // Cancels a reconnect that is still waiting, so only the newest schedule runs.
            pairing.reconnectJob?.cancel()
            pairing.reconnectJob = scope.launch {
                // The delay doubles per attempt from RECONNECT_DELAY_MS, with the shift capped at
                // 5 and the result at 30 s. With 1000 ms, attempts 1 to 6 wait 1, 2, 4, 8, 16 and
                // 30 s (32 capped), and every later attempt waits 30 s.
                delay(minOf(RECONNECT_DELAY_MS shl minOf(attempt - 1, 5), 30_000L))
                pairing.runSerialized { pairing.reconnect() }
            }
        }
    }

    private fun blockWebSockets() {
        // websocketBlockedUntil is a companion field, so every RoomSocket shares it.
        websocketBlockedUntil = System.currentTimeMillis() + BLOCK_MS
        startPolling()
    }

    fun send(text: String): Boolean = when (transport) {
        Transport.WEBSOCKET -> webSocket?.send(text) ?: false
        Transport.POLLING -> relayClient?.send(text) ?: false
        Transport.NONE -> false
    }

    fun trySend(text: String) {
        runCatching { send(text) }
    }

    fun close(reason: String, code: Int) {
        // closed is set first so that the failure and close callbacks this triggers, including
        // RelayClient's close event, return early and schedule no reconnect.
        closed.set(true)
        watchdogJob?.cancel()
        webSocket?.close(code, reason)
        relayClient?.close(reason, code)
        transport = Transport.NONE
    }

    fun startPolling() {
        transport = Transport.POLLING
        // Relay events come back through SessionTask into onMessage, onClosed and the transport
        // field.
        val relay = RelayClient(baseUrl.trimEnd('/'), client, roomID, authToken, "phone", ScopeAdapter(scope), SessionTask(this))
        relayClient = relay
        relay.start()
    }

    private fun decrypt(key: ByteArray, data: JsonObject): JsonObject {
        val decoder = java.util.Base64.getDecoder()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The IV and the ciphertext are standard Base64. A missing "iv" or "ct" throws, and the
        // caller's runCatching turns that into a dropped message.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, decoder.decode(data.str("iv"))))
        return Json.parseToJsonElement(String(cipher.doFinal(decoder.decode(data.str("ct"))), Charsets.UTF_8)).jsonObject
    }

    companion object {
        @JvmField
        @Volatile
        var websocketBlockedUntil = 0L

        /**
         * Mutable; each watchdog reads the value current when it starts its delay.
         */
        @JvmField
        var WATCHDOG_MS = 5_000L

        @JvmField
        var BLOCK_MS = 5 * 60_000L

        @JvmField
        var RECONNECT_DELAY_MS = 1_000L

        @JvmStatic
        fun roomUrl(base: String, room: String, token: String, role: String): String {
            fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
            return base.trimEnd('/') + "/rooms/" + enc(room) + "?token=" + enc(token) + "&role=" + role
        }
    }
}
