/*
 * Robolectric tests redeem pairing codes against a local RelayStandIn and check both outcomes and
 * the user-facing messages. A good code connects and is persisted so that a new RemotePairing over
 * the same preferences restores it, and a corrupt stored entry is removed on load. Malformed
 * codes, reused, altered or expired codes, an unreachable relay and a computer that never joins or
 * confirms each produce their own message. Each relay started is kept in server so that the @After
 * hook closes it even when an assertion fails.
 */
package unnamed

import kotlin.Unit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import relay.RelayStandIn
import unnamed.PairingTestSupport.newPairing
import unnamed.PairingTestSupport.prefs
import unnamed.PairingTestSupport.redeem
import unnamed.PairingTestSupport.relay
import unnamed.PairingTestSupport.waitForState

@RunWith(RobolectricTestRunner::class)
class PairingCodeTest {
    /**
     * Nullable because some tests start no relay.
     */
    private var server: RelayStandIn? = null

    @After
    fun stop() {
        server?.close()
    }

    /**
     * Gives the failure's message, or null when redeeming succeeds.
     */
    private fun message(pairing: RemotePairing, code: String) = redeem(pairing, code).exceptionOrNull()?.message

    @Test
    fun freshCodePairsStoresEncryptedAndRestores() {
        val relay = relay().also { server = it }
        val prefs = prefs()
        val pairing = newPairing(prefs)
        assertTrue(redeem(pairing, relay.newPairingCode()).isSuccess)
        waitForState(pairing, ConnectionState.Connected)
        val stored = prefs.getString("pairing", null)!!
        // The stored text must not reveal the relay address in the clear.
        assertFalse(stored.contains("relay") || stored.contains("127.0.0.1"))
        val paired = pairing.pairingState.value!!
        assertEquals(relay.baseUrl(), paired.relayURL)

        // A second pairing over the same preferences loads an equal state but connects only after
        // reconnect.
        val restored = newPairing(prefs)
        assertEquals(paired, restored.pairingState.value)
        restored.reconnect()
        waitForState(restored, ConnectionState.Connected)
        pairing.disconnect()
        restored.disconnect()
    }

    @Test
    fun corruptEntryIsCleared() {
        val prefs = prefs()
        // The value is not a valid stored pairing, so loading must drop it and stay Disconnected.
        prefs.edit().putString("pairing", "bm90IGEgcGFpcmluZw").commit()
        val pairing = newPairing(prefs)
        assertNull(pairing.pairingState.value)
        assertNull(prefs.getString("pairing", null))
        assertEquals(ConnectionState.Disconnected, pairing.connectionState.value)
    }

    @Test
    fun malformedCodesGiveTheirMessages() {
        val pairing = newPairing()
        val notACode = "This isn't a DSM Pro pairing code."
        // Plain text, a JSON array, an object without pubKey and one without room all get the
        // generic message. A mode object and an object lacking only token each get a specific
        // message.
        assertEquals(notACode, message(pairing, "hello"))
        assertEquals(notACode, message(pairing, "[]"))
        assertTrue(message(pairing, """{"mode":"demo-sync"}""")!!.startsWith("This is a Demo Sync code."))
        assertEquals(notACode, message(pairing, """{"relay":"http://127.0.0.1:1","room":"r","token":"t"}"""))
        assertEquals(notACode, message(pairing, """{"relay":"http://127.0.0.1:1","pubKey":{},"token":"t"}"""))
        assertTrue(message(pairing, """{"relay":"x","room":"r","pubKey":{}}""")!!.startsWith("This code comes from an older"))
    }

    @Test
    fun relayRefusalsGiveTheirMessages() {
        // A 1.5 s code lifetime lets the 1.8 s sleep below outlast it.
        val relay = relay { lifetimeMillis = 1_500 }.also { server = it }
        val code = relay.newPairingCode()
        val first = newPairing()
        assertTrue(redeem(first, code).isSuccess)
        first.disconnect()
        // The same code redeemed by a second device is refused.
        assertTrue(message(newPairing(), code)!!.startsWith("Another device already used this pairing code."))

        val json = Json.parseToJsonElement(relay.newPairingCode()).jsonObject
        // Keeps a fresh code intact except for a replaced token.
        val wrongToken = kotlinx.serialization.json.JsonObject(json + ("token" to JsonPrimitive("wrong"))).toString()
        assertTrue(message(newPairing(), wrongToken)!!.startsWith("This pairing code is no longer valid."))

        val expiring = relay.newPairingCode()
        Thread.sleep(1_800)
        assertTrue(message(newPairing(), expiring)!!.startsWith("This pairing code has expired."))

        relay.close()
        // Once the relay is closed, the same code fails with the network message instead of the
        // expiry message.
        assertTrue(message(newPairing(), expiring)!!.startsWith("Couldn't reach the relay server."))
    }

    @Test
    fun computerThatNeverJoinsOrConfirms() {
        val relay = relay { noJoin = true }.also { server = it }
        val started = System.currentTimeMillis()
        assertTrue(message(newPairing(), relay.newPairingCode())!!.startsWith("Your computer isn't connected."))
        // The "isn't connected" failure arrives only after waiting at least ten seconds for the
        // computer to join.
        assertTrue(System.currentTimeMillis() - started >= 10_000)
        // Options are changed on the running relay and affect the next code.
        relay.options.noJoin = false
        relay.options.noConfirm = true
        assertTrue(message(newPairing(), relay.newPairingCode())!!.startsWith("Your computer didn't confirm the pairing."))
    }
}
