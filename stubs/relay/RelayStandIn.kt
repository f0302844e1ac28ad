// Stand-in for the relay server and the computer's program: the relay part (rooms, WebSocket, polling) and the start.
package relay

import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import mockwebserver3.SocketEffect
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** The relay on [Options.host] plus the computer's program that joins it; [start] runs both. */
class RelayStandIn private constructor(@JvmField val options: Options) : Closeable {
    class Options {
        @JvmField var host = "127.0.0.1"
        @JvmField @Volatile var lifetimeMillis = 600_000L
        @JvmField @Volatile var refuseWebSocket = false
        @JvmField @Volatile var silentWebSocket = false
        @JvmField @Volatile var noJoin = false
        @JvmField @Volatile var noConfirm = false
        @JvmField @Volatile var noAnswer = false
        @JvmField @Volatile var pollWaitMillis = 4_000L
        @JvmField var desktopName = "Studio Desktop"
    }

    internal class Room(val id: String, val token: String, val created: Long) {
        val members = CopyOnWriteArrayList<Member>()
        @Volatile var confirmed = false
    }

    internal abstract class Member(val room: Room, val role: String) {
        abstract fun deliver(text: String)
        abstract fun end(code: Int, reason: String)
    }

    private class SocketMember(room: Room, role: String, val socket: WebSocket) : Member(room, role) {
        override fun deliver(text: String) { socket.send(text) }
        override fun end(code: Int, reason: String) { socket.close(code, reason) }
    }

    private class PollMember(room: Room, role: String) : Member(room, role) {
        val lock = Object()
        val queue = ArrayList<String>()
        @Volatile var closed: JsonObject? = null
        @Volatile var lastSeen = System.currentTimeMillis()
        override fun deliver(text: String) = synchronized(lock) { queue.add(text); lock.notifyAll() }
        override fun end(code: Int, reason: String) = synchronized(lock) {
            closed = buildJsonObject { put("code", code); put("reason", reason) }
            lock.notifyAll()
        }
    }

    private val server = MockWebServer()
    private val rooms = ConcurrentHashMap<String, Room>()
    private val sessions = ConcurrentHashMap<String, PollMember>()
    private val sweeper = Executors.newSingleThreadScheduledExecutor { Thread(it, "relay-sweeper").apply { isDaemon = true } }
    @Volatile private var failUntil = 0L
    internal lateinit var computer: Computer

    fun port(): Int = server.port

    fun baseUrl(): String = "http://${options.host}:${server.port}"

    /** A fresh room, token and computer key; the computer joins as desktop unless [Options.noJoin]. */
    fun newPairingCode(): String = computer.newPairingCode()

    fun stopComputer() = computer.stop()

    fun startComputer() = computer.start()

    fun lastDecryptedRequests(): List<String> = ArrayList(computer.requests)

    fun focusedIndex(): Int = computer.focusedIndex()

    fun toggle(name: String): Boolean = computer.toggle(name)

    fun sessionCount(): Int = computer.sessionCount()

    fun peers(room: String): Int = rooms[room]?.members?.size ?: 0

    /** Every /poll in the next [millis] ms, waiting ones included, fails with a dropped connection. */
    fun failPollsFor(millis: Long) {
        failUntil = System.currentTimeMillis() + millis
        sessions.values.forEach { synchronized(it.lock) { it.lock.notifyAll() } }
    }

    /** Ends every phone and pair member with [code] and [reason]. */
    fun closeClients(code: Int, reason: String) {
        rooms.values.forEach { room -> room.members.filter { it.role != "desktop" }.forEach { it.end(code, reason) } }
    }

    override fun close() {
        computer.stop()
        computer.client.dispatcher.executorService.shutdown()
        sweeper.shutdownNow()
        closeClients(1001, "relay stopped")
        server.close()
    }

    internal fun createRoom(id: String, token: String) {
        rooms[id] = Room(id, token, System.currentTimeMillis())
    }

    /** The close code and reason that refuse this join, or null when it may join. */
    private fun refusal(roomId: String?, token: String?, role: String?): Pair<Int, String>? {
        val room = rooms[roomId] ?: return 4401 to "unknown room"
        if (room.token != token) return 4401 to "bad token"
        if (role != "pair" && role != "phone" && role != "desktop") return 1008 to "unknown role"
        if (role == "pair") {
            if (room.confirmed) return 4403 to "code already used"
            if (System.currentTimeMillis() - room.created > options.lifetimeMillis) return 4404 to "code expired"
        }
        return null
    }

    private fun join(member: Member) {
        member.room.members.add(member)
        println("join ${member.room.id} as ${member.role}")
        sendPeers(member.room)
    }

    private fun leave(member: Member) {
        if (member.room.members.remove(member)) {
            println("leave ${member.room.id} as ${member.role}")
            sendPeers(member.room)
        }
    }

    private fun sendPeers(room: Room) {
        val text = buildJsonObject { put("type", "peers"); put("count", room.members.size) }.toString()
        room.members.forEach { it.deliver(text) }
    }

    /** Forwards a `send` message of [from] to the other members as a `message`, keeping its id. */
    private fun forward(from: Member, text: String): Boolean {
        val sent = runCatching { Json.parseToJsonElement(text) as JsonObject }.getOrNull() ?: return false
        val data = sent["data"] as? JsonObject
        if ((sent["type"] as? JsonPrimitive)?.content != "send" || data == null) return false
        val out = buildJsonObject {
            put("type", "message")
            sent["id"]?.let { put("id", it) }
            put("data", data)
        }.toString()
        if (from.role == "desktop" && (data["type"] as? JsonPrimitive)?.content == "pairingConfirmed") from.room.confirmed = true
        from.room.members.filter { it !== from }.forEach { it.deliver(out) }
        return true
    }

    private fun json(status: Int, body: JsonObject) = MockResponse.Builder().code(status)
        .setHeader("Content-Type", "application/json").body(body.toString()).build()

    private fun error(status: Int, code: Int, reason: String) =
        json(status, buildJsonObject { put("code", code); put("reason", reason) })

    private fun status(code: Int) = when (code) { 4401 -> 401; 4403 -> 403; 4404 -> 410; else -> 400 }

    private fun dispatch(request: RecordedRequest): MockResponse {
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) continue
        val url = request.url
        val path = url.encodedPath
        if (path.startsWith("/rooms/")) return upgrade(url.pathSegments.getOrNull(1), url.queryParameter("token"), url.queryParameter("role"), request)
        if (request.method != "POST" && path != "/poll") return error(405, 1008, "use POST")
        val body = request.body?.utf8() ?: ""
        if (path == "/connect") {
            val fields = runCatching { Json.parseToJsonElement(body) as JsonObject }.getOrNull()
                ?: return error(400, 1008, "bad connect body")
            fun field(name: String) = (fields[name] as? JsonPrimitive)?.content
            val role = field("role")
            refusal(field("room"), field("token"), role)?.let { return error(status(it.first), it.first, it.second) }
            val member = PollMember(rooms[field("room")]!!, role!!)
            val sid = UUID.randomUUID().toString()
            sessions[sid] = member
            join(member)
            return json(200, buildJsonObject { put("sid", sid) })
        }
        val sid = request.headers["X-Relay-Session"]
        val member = sessions[sid] ?: return error(404, 1006, "unknown session")
        return when (path) {
            "/poll" -> poll(sid!!, member)
            "/send" -> if (forward(member, body)) json(200, buildJsonObject { put("ok", true) }) else error(400, 1008, "bad message")
            else -> error(404, 1008, "not found")
        }
    }

    private fun poll(sid: String, member: PollMember): MockResponse {
        member.lastSeen = System.currentTimeMillis()
        val deadline = member.lastSeen + options.pollWaitMillis
        val messages: List<String>
        val closed: JsonObject?
        synchronized(member.lock) {
            while (true) {
                val now = System.currentTimeMillis()
                if (now < failUntil) {
                    return MockResponse.Builder().onResponseStart(SocketEffect.CloseSocket()).build()
                }
                if (member.queue.isNotEmpty() || member.closed != null || now >= deadline) break
                member.lock.wait(deadline - now)
            }
            messages = ArrayList(member.queue)
            member.queue.clear()
            closed = member.closed
        }
        member.lastSeen = System.currentTimeMillis()
        if (closed != null) {
            sessions.remove(sid)
            leave(member)
        }
        return json(200, buildJsonObject {
            putJsonArray("messages") { messages.forEach { add(Json.parseToJsonElement(it)) } }
            if (closed != null) put("closed", closed)
        })
    }

    private fun upgrade(roomId: String?, token: String?, role: String?, request: RecordedRequest): MockResponse {
        if (!"websocket".equals(request.headers["Upgrade"], ignoreCase = true)) return error(426, 1008, "WebSocket upgrade expected")
        if (options.refuseWebSocket && role == "phone") return error(403, 1008, "WebSockets refused")
        if (options.silentWebSocket && role == "phone") return MockResponse.Builder().onResponseStart(SocketEffect.Stall).build()
        return MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
            @Volatile var member: Member? = null

            override fun onOpen(webSocket: WebSocket, response: Response) {
                val refused = refusal(roomId, token, role)
                if (refused != null) {
                    println("refuse ${roomId} as $role: ${refused.first} ${refused.second}")
                    webSocket.close(refused.first, refused.second)
                    return
                }
                member = SocketMember(rooms[roomId]!!, role!!, webSocket).also { join(it) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                member?.let { forward(it, text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                member?.let { leave(it) }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                member?.let { leave(it) }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                member?.let { leave(it) }
            }
        }).build()
    }

    private fun sweep() {
        val now = System.currentTimeMillis()
        sessions.entries.filter { now - it.value.lastSeen > 15_000L + options.pollWaitMillis }.forEach {
            sessions.remove(it.key)
            leave(it.value)
        }
    }

    companion object {
        /** Starts the relay on [port] (0 picks a free one) and the computer's program, which waits for [newPairingCode]. */
        @JvmStatic
        fun start(port: Int, options: Options): RelayStandIn {
            val standIn = RelayStandIn(options)
            standIn.computer = Computer(standIn)
            standIn.server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = standIn.dispatch(request)
            }
            standIn.server.start(InetAddress.getByName(options.host), port)
            standIn.sweeper.scheduleWithFixedDelay({ standIn.sweep() }, 2, 2, TimeUnit.SECONDS)
            return standIn
        }

        /** Flags: --port N, --host H, --lifetime SECONDS, --refuse-websocket, --silent-websocket, --no-join, --no-confirm, --no-answer. */
        @JvmStatic
        fun main(args: Array<String>) {
            val options = Options()
            var port = 8765
            var i = 0
            while (i < args.size) {
                when (args[i]) {
                    "--port" -> port = args[++i].toInt()
                    "--host" -> options.host = args[++i]
                    "--lifetime" -> options.lifetimeMillis = args[++i].toLong() * 1000
                    "--refuse-websocket" -> options.refuseWebSocket = true
                    "--silent-websocket" -> options.silentWebSocket = true
                    "--no-join" -> options.noJoin = true
                    "--no-confirm" -> options.noConfirm = true
                    "--no-answer" -> options.noAnswer = true
                    else -> throw IllegalArgumentException("unknown flag ${args[i]}")
                }
                i++
            }
            val standIn = start(port, options)
            println("relay on ${standIn.baseUrl()}; commands: code, stop, start, websocket on|off, fail-polls MS, quit")
            standIn.newPairingCode()
            while (true) {
                val line = readlnOrNull()?.trim() ?: break
                when {
                    line == "code" -> standIn.newPairingCode()
                    line == "stop" -> standIn.stopComputer()
                    line == "start" -> standIn.startComputer()
                    line.startsWith("websocket ") -> options.refuseWebSocket = line.endsWith("off")
                    line.startsWith("fail-polls ") -> standIn.failPollsFor(line.substringAfter(' ').toLong())
                    line == "quit" -> { standIn.close(); return }
                }
            }
            Thread.currentThread().join()
        }
    }
}
