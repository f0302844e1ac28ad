/*
 * Each call gives a test fresh wiring. newPairing runs on an IO scope whose SupervisorJob keeps
 * one failed child from cancelling the others. relay applies a 500 ms poll wait before the
 * caller's block, so the block can override it.
 */
package unnamed

import kotlin.Unit
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import relay.RelayStandIn

/** Shared setup of the pairing tests: prefs, a RemotePairing, the stand-in, waiting. */
object PairingTestSupport {
    fun prefs(): SharedPreferences {
        // Installed before the preferences are handed out, on every call.
        DeviceKeyStore.install()
        return RuntimeEnvironment.getApplication().getSharedPreferences("remote", 0)
    }

    fun newPairing(prefs: SharedPreferences = prefs()) =
        RemotePairing(OkHttpClient(), PairingStore(prefs), CoroutineScope(SupervisorJob() + Dispatchers.IO))

    fun relay(configure: RelayStandIn.Options.() -> Unit = {}): RelayStandIn =
        RelayStandIn.start(0, RelayStandIn.Options().apply { pollWaitMillis = 500; configure() })

    /**
     * runBlocking lets plain test code await the suspending redeem and get its Result.
     */
    fun redeem(pairing: RemotePairing, code: String): Result<*> = runBlocking { pairing.redeemPairingCode(code) }

    fun waitFor(what: String, timeoutMs: Long = 8_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // Checks the condition before the deadline, so it runs at least once. fail throws and
            // ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun waitForState(pairing: RemotePairing, state: ConnectionState, timeoutMs: Long = 8_000) =
        waitFor("$state (now ${pairing.connectionState.value})", timeoutMs) { pairing.connectionState.value == state }
}
