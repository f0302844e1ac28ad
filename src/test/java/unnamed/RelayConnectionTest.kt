/*
 * Each test starts from a pairing connected by @Before through a local relay. The static
 * RoomSocket fields are reset first, because tests change them and statics outlive a test. A
 * watcher coroutine copies every connectionState value into seen, so brief states such as
 * Reconnecting can be asserted after they pass. Tests cover WebSocket requests, the computer going
 * offline, relay closes, fallback to polling, a silent socket, request timeouts and disconnect
 * failing calls in flight. @After cancels the watcher, disconnects, closes the relay and clears
 * the WebSocket block again.
 */
package unnamed

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import relay.RelayStandIn
import unnamed.PairingTestSupport.newPairing
import unnamed.PairingTestSupport.redeem
import unnamed.PairingTestSupport.relay
import unnamed.PairingTestSupport.waitFor
import unnamed.PairingTestSupport.waitForState

@RunWith(RobolectricTestRunner::class)
class RelayConnectionTest {
    private lateinit var server: RelayStandIn
    private lateinit var pairing: RemotePairing
    /**
     * Copy-on-write because the watcher adds from an IO thread while the test thread reads.
     */
    private val seen = java.util.concurrent.CopyOnWriteArrayList<ConnectionState>()
    private val watcher = CoroutineScope(Dispatchers.IO)

    @Before
    fun pair() {
        RoomSocket.websocketBlockedUntil = 0
        RoomSocket.WATCHDOG_MS = 5_000
        server = relay()
        pairing = newPairing()
        assertTrue(redeem(pairing, server.newPairingCode()).isSuccess)
        waitForState(pairing, ConnectionState.Connected)
        // Collecting starts only after Connected is reached, so seen holds later states.
        watcher.launch { pairing.connectionState.collect { seen.add(it) } }
    }

    @After
    fun stop() {
        watcher.cancel()
        pairing.disconnect()
        server.close()
        // Reset so that a block set by a fallback test does not force polling in later tests.
        RoomSocket.websocketBlockedUntil = 0
    }

    private fun stateRequest() = buildJsonObject {
        put("v", 1)
        put("type", "requestState")
    }

    private fun request(timeoutMs: Long = 5_000) = runBlocking { pairing.sendRequest(stateRequest(), timeoutMs) }

    @Test
    fun websocketConnectedAndRequestAnswered() {
        assertEquals(Transport.WEBSOCKET, pairing.socket!!.transport)
        val reply = request() as RemoteSuccess
        assertEquals("Evening Show", reply.response["state"]!!.jsonObject.str("profile"))
        assertTrue(server.lastDecryptedRequests().any { it.contains("requestState") })
    }

    @Test
    fun computerOfflineAndBack() {
        server.stopComputer()
        waitForState(pairing, ConnectionState.ComputerOffline)
        server.startComputer()
        waitForState(pairing, ConnectionState.Connected)
    }

    @Test
    fun relayCloseReconnectsOverWebSocket() {
        seen.clear()
        server.closeClients(4000, "bye")
        // Reconnecting(1) is the first reconnect attempt.
        waitFor("Reconnecting") { seen.contains(ConnectionState.Reconnecting(1)) }
        waitForState(pairing, ConnectionState.Connected)
        assertEquals(Transport.WEBSOCKET, pairing.socket!!.transport)
    }

    @Test
    fun refusedUpgradesFallBackToPollingAndRetry() {
        server.options.refuseWebSocket = true
        pairing.disconnect()
        pairing.reconnect()
        waitFor("polling") { pairing.socket?.transport == Transport.POLLING }
        // After a refused upgrade, websocketBlockedUntil lies in the future, so connects in that
        // window skip WebSocket.
        assertTrue(RoomSocket.websocketBlockedUntil > System.currentTimeMillis())
        waitForState(pairing, ConnectionState.Connected)
        assertTrue(request() is RemoteSuccess)

        // One failed poll is retried after a second; two in a row close with 1006 and reconnect.
        seen.clear()
        server.failPollsFor(300)
        // 1.6 s outlasts the 300 ms failure window plus the one-second retry, so no Reconnecting
        // shows that the retry recovered.
        Thread.sleep(1_600)
        assertTrue(seen.none { it is Reconnecting })
        // 1.5 s of failures is long enough for two failed polls in a row.
        server.failPollsFor(1_500)
        waitFor("Reconnecting") { seen.contains(ConnectionState.Reconnecting(1)) }
        waitForState(pairing, ConnectionState.Connected)
        assertEquals(Transport.POLLING, pairing.socket!!.transport)

        // A "closed" object ends the session, which reconnects.
        seen.clear()
        server.closeClients(4000, "bye")
        waitFor("Reconnecting after close") { seen.any { it is Reconnecting } }
        waitForState(pairing, ConnectionState.Connected)
        assertTrue(request() is RemoteSuccess)
    }

    @Test
    fun silentWebSocketFallsBackToPollingWithoutReconnecting() {
        server.options.silentWebSocket = true
        // A 500 ms watchdog notices the silent socket quickly; the switch to polling must happen
        // without a Reconnecting state.
        RoomSocket.WATCHDOG_MS = 500
        pairing.disconnect()
        seen.clear()
        pairing.reconnect()
        waitFor("polling") { pairing.socket?.transport == Transport.POLLING }
        waitForState(pairing, ConnectionState.Connected)
        Thread.sleep(1_500)
        assertTrue(seen.none { it is Reconnecting })
        assertTrue(request() is RemoteSuccess)
    }

    @Test
    fun silentComputerTimesOutAndDisconnectFailsCalls() {
        server.options.noAnswer = true
        // A 300 ms timeout gives this failure and leaves no entry in pendingCalls.
        assertEquals(RemoteFailure("Your computer didn't respond"), request(300))
        assertTrue(pairing.pendingCalls.isEmpty())
        val started = System.currentTimeMillis()
        val failed = runBlocking {
            // The call would wait 30 s; disconnecting after 200 ms must fail it, and the check
            // below requires under 5 s in all.
            val call = async { pairing.sendRequest(stateRequest(), 30_000) }
            delay(200)
            pairing.disconnect()
            call.await()
        }
        assertEquals(RemoteFailure("Your computer isn't connected"), failed)
        assertEquals(ConnectionState.Disconnected, pairing.connectionState.value)
        assertTrue(System.currentTimeMillis() - started < 5_000)
        // After disconnect, a new request fails at once.
        assertEquals(RemoteFailure("Your computer isn't connected"), request())
    }

    @Test
    fun requestWithoutPairingFailsAtOnce() {
        // A pairing with nothing stored fails with the same message without waiting.
        assertEquals(RemoteFailure("Your computer isn't connected"), runBlocking { newPairing().sendRequest(stateRequest(), 5_000) })
    }
}
