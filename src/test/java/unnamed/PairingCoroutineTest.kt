/*
 * Runs the pairing coroutines' invokeSuspend directly, with an opcode byte choosing the step, so
 * each stage of the key exchange can be checked on its own. The first test builds HaInfo from a
 * fresh code's fields, opens a PendingPairing, sends an offer, waits for the relay to log a
 * decrypted request, finishes the pairing and checks the stored state. It then clears the pending
 * pairing. The second test checks that opcode 3 takes a waiting call out of pendingCalls.
 */
package unnamed

import kotlin.Unit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PairingTestSupport.newPairing
import unnamed.PairingTestSupport.prefs
import unnamed.PairingTestSupport.relay
import unnamed.PairingTestSupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PairingCoroutineTest {
    @Test
    fun keyExchangeReachesTheComputerAndThePairingIsStored() {
        val relay = relay()
        try {
            val code = Json.parseToJsonElement(relay.newPairingCode()).jsonObject
            val prefs = prefs()
            val pairing = newPairing(prefs)
            val info = HaInfo(code.str("relay")!!, code.str("room")!!, code.str("token")!!)
            // Opcode 2 creates the PendingPairing, makes it the current pairingInfo and sets
            // PairingInProgress. Its id is "android-" followed by 32 lowercase hex digits.
            val pending = DeviceKeyCoroutine(pairing, info, null, 2.toByte()).invokeSuspend(Unit) as PendingPairing
            assertSame(pending, pairing.pairingInfo)
            assertEquals(PairingInProgress, pairing.status.value)
            assertTrue(pending.id.matches(Regex("android-[0-9a-f]{32}")))

            // Opcode 1 with a pairing that is no longer current changes nothing.
            DeviceKeyCoroutine(pairing, PendingPairing(info, "android-old", pending.keyPair), null, 1.toByte()).invokeSuspend(Unit)
            assertSame(pending, pairing.pairingInfo)
            assertEquals(PairingInProgress, pairing.status.value)

            // The offer reuses the code's address, name, token and public key.
            val offer = PairingOffer(info.address, info.name, info.token, JsonObjectNode(code["pubKey"]!!.jsonObject), "Studio PC")
            assertEquals(true, PairingCoroutine(pairing, pending, offer, null).invokeSuspend(Unit))
            // The relay can show the request only after decrypting it, so this confirms that the
            // computer side holds the exchanged key.
            waitFor("the computer to decrypt the stamped request") {
                relay.lastDecryptedRequests().any { it.contains("\"requestState\"") && it.contains("\"req-1\"") }
            }

            // The same class with its arguments in another order finishes the pairing, returning
            // status to IdleStatus and persisting the state.
            PairingCoroutine(offer, pending, pairing, null).invokeSuspend(Unit)
            assertEquals(IdleStatus, pairing.status.value)
            val stored = pairing.pairingState.value!!
            // The stored shared key is the Base64 of pairing.secretKey, and reloading the
            // preferences yields an equal state.
            assertEquals(java.util.Base64.getEncoder().encodeToString(pairing.secretKey), stored.sharedKey)
            assertEquals(stored, newPairing(prefs).pairingState.value)
            assertEquals(info.address, stored.relayURL)

            // With the pending pairing that is current, unlike the stale one above, opcode 1
            // clears pairingInfo.
            DeviceKeyCoroutine(pairing, pending, null, 1.toByte()).invokeSuspend(Unit)
            assertNull(pairing.pairingInfo)
        } finally {
            relay.close()
        }
    }

    @Test
    fun opcode3RemovesAWaitingRequest() {
        val pairing = newPairing()
        val call = CompletableDeferred<RemoteResult>()
        pairing.pendingCalls["req-7"] = call
        // Opcode 3 returns the deferred it removed for that request id.
        assertSame(call, DeviceKeyCoroutine(pairing, "req-7", null, 3.toByte()).invokeSuspend(Unit))
        assertFalse(pairing.pendingCalls.containsKey("req-7"))
    }
}
