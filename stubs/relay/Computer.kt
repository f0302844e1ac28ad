// Stand-in for the relay server and the computer's program: the computer's part (pairing code, key exchange, requests).
package relay

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import unnamed.KeyActionRequest
import unnamed.PairingCrypto

/** The computer's program: one room per pairing code, joined as desktop, answering from its own state. */
internal class Computer(private val relay: RelayStandIn) {
    private class Link(val room: String, val token: String, val keys: KeyPair) {
        @Volatile var key: ByteArray? = null
        @Volatile var socket: WebSocket? = null
    }

    val client = OkHttpClient()
    val requests = CopyOnWriteArrayList<String>()
    private val links = CopyOnWriteArrayList<Link>()
    private val random = SecureRandom()
    @Volatile private var running = true

    private val profile = "Evening Show"
    private val subtitle = "Main stage"
    private val sessions = listOf(
        "Opening" to "#4F8EF7", "Interview" to "#F2994A", "Live demo" to "#27AE60",
        "Questions" to "#9B51E0", "Closing" to "#EB5757",
    )
    private var focused = 0
    private val toggles = LinkedHashMap<String, Boolean>().apply {
        KeyActionRequest.values().filter { it.toggle != null }.forEach { put(it.name, false) }
    }

    @Synchronized fun focusedIndex() = focused

    @Synchronized fun toggle(name: String) = toggles[name] ?: false

    fun sessionCount() = sessions.size

    fun newPairingCode(): String {
        val room = "room-" + hex(8)
        val token = hex(16)
        relay.createRoom(room, token)
        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1"), random) }.generateKeyPair()
        val link = Link(room, token, keys)
        links.add(link)
        if (running && !relay.options.noJoin) join(link)
        val point = (keys.public as ECPublicKey).w
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val code = buildJsonObject {
            put("relay", relay.baseUrl())
            put("room", room)
            put("token", token)
            putJsonObject("pubKey") {
                put("kty", "EC")
                put("crv", "P-256")
                put("x", b64.encodeToString(PairingCrypto.toUnsignedBytes(point.affineX)))
                put("y", b64.encodeToString(PairingCrypto.toUnsignedBytes(point.affineY)))
                put("ext", true)
                putJsonArray("key_ops") {}
            }
            put("desktop", relay.options.desktopName)
        }.toString()
        println(code)
        return code
    }

    /** Leaves every room; keys and state stay. */
    fun stop() {
        running = false
        links.forEach { link -> link.socket?.close(1001, "computer stopped"); link.socket = null }
    }

    /** Joins every room again unless [RelayStandIn.Options.noJoin]. */
    fun start() {
        running = true
        if (!relay.options.noJoin) links.filter { it.socket == null }.forEach { join(it) }
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun join(link: Link) {
        val url = relay.baseUrl().replaceFirst(Regex("^http"), "ws") + "/rooms/${link.room}?token=${link.token}&role=desktop"
        link.socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    receive(link, webSocket, Json.parseToJsonElement(text) as JsonObject)
                } catch (e: Exception) {
                    println("computer: bad message $text: $e")
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                if (link.socket === webSocket) link.socket = null
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (link.socket === webSocket) link.socket = null
            }
        })
    }

    private fun JsonObject.text(name: String) = (this[name] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun receive(link: Link, socket: WebSocket, message: JsonObject) {
        if (message.text("type") != "message") return
        val data = message["data"] as? JsonObject ?: return
        val id = message.text("id")
        if (data.text("type") == "keyExchange") {
            link.key = deriveKey(link.keys, data["publicKey"] as JsonObject)
            println("computer: key derived for ${link.room}")
            if (!relay.options.noConfirm) {
                socket.send(buildJsonObject { put("type", "send"); putJsonObject("data") { put("type", "pairingConfirmed") } }.toString())
            }
            return
        }
        val key = link.key ?: return println("computer: no key for ${link.room}")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, Base64.getDecoder().decode(data.text("iv"))))
        val plain = String(cipher.doFinal(Base64.getDecoder().decode(data.text("ct"))), Charsets.UTF_8)
        requests.add(plain)
        println("request ${id ?: "-"}: $plain")
        val reply = answer(Json.parseToJsonElement(plain) as JsonObject, id)
        if (id == null || relay.options.noAnswer) return
        val iv = ByteArray(12).also { random.nextBytes(it) }
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        val ct = cipher.doFinal(reply.toString().toByteArray(Charsets.UTF_8))
        socket.send(buildJsonObject {
            put("type", "send")
            put("id", id)
            putJsonObject("data") {
                put("iv", Base64.getEncoder().encodeToString(iv))
                put("ct", Base64.getEncoder().encodeToString(ct))
            }
        }.toString())
    }

    /** ECDH with the phone's JWK, then HKDF-SHA256 with the app's salt and info: the 32-byte AES key. */
    private fun deriveKey(keys: KeyPair, jwk: JsonObject): ByteArray {
        fun coord(name: String) = BigInteger(1, Base64.getUrlDecoder().decode(jwk.text(name)))
        val params = (keys.public as ECPublicKey).params
        val peer = KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(ECPoint(coord("x"), coord("y")), params))
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(keys.private)
        agreement.doPhase(peer, true)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(PairingCrypto.EXTRACT_SALT, "HmacSHA256"))
        val prk = mac.doFinal(agreement.generateSecret())
        mac.init(SecretKeySpec(prk, "HmacSHA256"))
        mac.update(PairingCrypto.EXPAND_INFO)
        mac.update(1.toByte())
        return mac.doFinal()
    }

    /** Runs [request] on the state and builds the response; ok is false with an error when it can't. */
    @Synchronized
    private fun answer(request: JsonObject, id: String?): JsonObject {
        val error = when (request.text("type")) {
            "requestState" -> null
            "action" -> act(request.text("action"))
            "focusSession" -> {
                val index = (request["index"] as? JsonPrimitive)?.int
                if (index != null && index in sessions.indices) null.also { focused = index } else "No such session"
            }
            else -> "Unknown request"
        }
        return buildJsonObject {
            put("type", "response")
            put("id", id)
            put("ok", error == null)
            if (error != null) {
                put("error", error)
                return@buildJsonObject
            }
            putJsonObject("state") {
                put("profile", profile)
                put("subtitle", subtitle)
                putJsonArray("sessions") {
                    sessions.forEach { (title, color) -> add(buildJsonObject { put("title", title); put("color", color) }) }
                }
                put("focused", focused)
                putJsonObject("toggles") { toggles.forEach { (name, on) -> put(name, on) } }
            }
        }
    }

    /** Previous and Next move the focus, a toggle action flips its toggle. */
    private fun act(name: String?): String? {
        val action = KeyActionRequest.values().firstOrNull { it.name == name } ?: return "Unknown action: $name"
        when {
            action.toggle != null -> toggles[action.name] = !(toggles[action.name] ?: false)
            action == KeyActionRequest.Previous -> focused = maxOf(0, focused - 1)
            action == KeyActionRequest.Next -> focused = minOf(sessions.size - 1, focused + 1)
        }
        return null
    }
}
