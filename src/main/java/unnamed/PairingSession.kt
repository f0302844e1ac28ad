package unnamed

import java.security.interfaces.ECPublicKey
import kotlin.Unit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** One redeeming of a pairing code: joins the room as "pair" and runs the key exchange. */
class PairingSession(private val httpClient: OkHttpClient, private val code: PairingCode) {
    private var webSocket: WebSocket? = null
    private var sharedKey: ByteArray? = null

    // The last peer count, or minus the close code once the relay closed the socket.
    private val peers = MutableStateFlow<Int?>(null)
    private val confirmed = CompletableDeferred<Unit>()

    fun connect() {
        val url = RoomSocket.roomUrl(code.relay, code.room, code.token, "pair").replaceFirst(Regex("^http"), "ws")
        webSocket = httpClient.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
                when (message.str("type")) {
                    "peers" -> peers.value = message["count"]?.toString()?.toIntOrNull() ?: 0
                    "message" -> if ((message["data"] as? JsonObject)?.str("type") == "pairingConfirmed") confirmed.complete(Unit)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                peers.value = -code
                webSocket.close(1000, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if ((peers.value ?: 0) >= 0) peers.value = -1006
            }
        })
    }

    /** The first peer count, or minus the relay's close code. */
    suspend fun awaitPeers(): Int = peers.first { it != null }!!

    /** Waits until the computer is in the room; a closed socket never completes. */
    suspend fun awaitDesktop(): Int = peers.first { it != null && it >= 2 }!!

    /** Sends the key exchange with a fresh P-256 key and derives the shared key from the code's. */
    fun sendPairingRequest(info: PairingCode) {
        val pair = PairingCrypto.newKeyPair()
        sharedKey = PairingCrypto.deriveKey(pair.private, PairingCrypto.publicKey(info.publicKey))
        val message = buildJsonObject {
            put("type", "send")
            put("data", buildJsonObject {
                put("type", "keyExchange")
                put("publicKey", PairingCrypto.jwk(pair.public as ECPublicKey))
            })
        }
        webSocket?.send(message.toString())
    }

    suspend fun awaitConfirmation() = confirmed.await()

    fun pairingInfo(info: PairingCode): PairingInfo = PairingInfo(
        info.relay,
        info.room,
        info.token,
        info.publicKey.toString(),
        java.util.Base64.getEncoder().encodeToString(sharedKey ?: error("No key exchange")),
        System.currentTimeMillis(),
        info.desktop,
    )

    fun close() {
        webSocket?.close(1000, "pairing done")
        webSocket = null
    }
}
