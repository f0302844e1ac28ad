package unnamed

import java.security.KeyPair
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A pairing code as the computer prints it. */
data class PairingCode(val relay: String, val room: String, val token: String, val publicKey: JsonObject, val desktop: String?)

/** The stored pairing. pubKey is the computer's JWK (or the client id of a key-exchange pairing). */
@Serializable
data class PairingInfo(
    val relayURL: String,
    val roomID: String,
    val authToken: String,
    val pubKey: String,
    val sharedKey: String,
    val pairedAt: Long = 0,
    val desktop: String? = null,
)

/** The computer's answer to a key exchange: id is the relay URL, name the room, label the token. */
class PairingOffer(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val label: String,
    @JvmField val publicKeyJwk: JsonObjectNode,
    @JvmField val extra: String?,
)

/** A device's relay info: address is the relay URL, name the room. */
class HaInfo(@JvmField val address: String, @JvmField val name: String, @JvmField val token: String)

/** A pairing in progress: the device, the client id and this pairing's key pair. */
class PendingPairing(@JvmField val info: HaInfo, @JvmField val id: String, @JvmField val keyPair: KeyPair)

/** Holds the job of the running pairing step. */
class PairingHolder {
    @JvmField
    val job = AtomicReference<Any?>(null)
}

sealed class PairingStatus

object IdleStatus : PairingStatus()

object PairingInProgress : PairingStatus()

object PairedStatus : PairingStatus()

/** A state flow whose value Java sets with update, j or i. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class StateHolder<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    fun update(unused: Any?, newValue: T) {
        value = newValue
    }

    fun j(unused: Any?, newValue: T) = update(unused, newValue)

    fun i(newValue: T) = update(null, newValue)
}

sealed class RemoteResult

data class RemoteSuccess(val response: JsonObject) : RemoteResult()

data class RemoteFailure(val message: String) : RemoteResult()

/** A reply from the computer that no waiting call took. */
data class DemoResponse(val id: String?, val payload: JsonObject)

enum class Transport { NONE, WEBSOCKET, POLLING }

enum class TransportMode { WEBSOCKET, POLLING }
