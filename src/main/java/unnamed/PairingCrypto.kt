/*
 * Key agreement for pairing. newKeyPair makes a fresh P-256 pair, and jwk exports its public point
 * with 32-byte coordinates. publicKey rebuilds the computer's key from its JWK. deriveKey joins
 * the two with ECDH and HKDF-SHA256 into a 32-byte key.
 */
package unnamed

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** The pairing's key exchange: P-256 ECDH, HKDF-SHA256 and JWKs in base64url. */
object PairingCrypto {
    /**
     * HKDF salt; both ends must use the same bytes, or their derived keys differ.
     */
    @JvmField
    val EXTRACT_SALT: ByteArray = "remote-pairing-v1".toByteArray()

    @JvmField
    val EXPAND_INFO: ByteArray = "remote-pairing-aes-gcm-key".toByteArray()

    /**
     * Built on first use by publicKey and then reused for every decoded key.
     */
    @JvmField
    val CURVE_PARAMS: Lazy<ECParameterSpec> = lazy { DefaultValueFactory(13.toByte()).create() as ECParameterSpec }

    @JvmField
    val random = SecureRandom()

    /** The coordinate as exactly 32 big-endian bytes. */
    @JvmStatic
    fun toUnsignedBytes(value: BigInteger): ByteArray {
        // BigInteger adds a leading zero sign byte when the top bit is set and drops leading
        // zeros. A 33-byte array keeps its last 32 bytes; a 31-byte one lands in out[1..31] with
        // out[0] left 0.
        val bytes = value.toByteArray()
        if (bytes.size == 32) return bytes
        val out = ByteArray(32)
        val n = minOf(bytes.size, 32)
        System.arraycopy(bytes, bytes.size - n, out, 32 - n, n)
        return out
    }

    @JvmStatic
    fun newKeyPair(): KeyPair = KeyPairGenerator.getInstance("EC").run {
        initialize(ECGenParameterSpec("secp256r1"), random)
        generateKeyPair()
    }

    @JvmStatic
    fun jwk(key: ECPublicKey): JsonObject = buildJsonObject {
        // URL-safe Base64 without padding: a 32-byte coordinate becomes 43 characters.
        val enc = Base64.getUrlEncoder().withoutPadding()
        put("kty", "EC")
        put("crv", "P-256")
        put("x", enc.encodeToString(toUnsignedBytes(key.w.affineX)))
        put("y", enc.encodeToString(toUnsignedBytes(key.w.affineY)))
        put("ext", true)
        putJsonArray("key_ops") {}
    }

    @JvmStatic
    fun publicKey(jwk: JsonObject): ECPublicKey {
        // Another key type or curve fails with IllegalArgumentException; a missing x or y fails
        // with IllegalStateException.
        require(jwk.str("kty") == "EC" && jwk.str("crv") == "P-256") { "Unsupported key type" }
        // Signum 1 reads the bytes as unsigned, so a high first bit never makes a coordinate
        // negative.
        fun coord(name: String) = BigInteger(1, Base64.getUrlDecoder().decode(jwk.str(name) ?: error("Unsupported key type")))
        val spec = ECPublicKeySpec(ECPoint(coord("x"), coord("y")), CURVE_PARAMS.value)
        return KeyFactory.getInstance("EC").generatePublic(spec) as ECPublicKey
    }

    /** The 32-byte AES key: HKDF-SHA256 of the ECDH secret with [EXTRACT_SALT] and [EXPAND_INFO]. */
    @JvmStatic
    fun deriveKey(privateKey: PrivateKey, peer: ECPublicKey): ByteArray {
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(privateKey)
        agreement.doPhase(peer, true)
        val mac = Mac.getInstance("HmacSHA256")
        // Extract: HMAC-SHA256 keyed with the salt over the ECDH secret gives the pseudorandom
        // key.
        mac.init(SecretKeySpec(EXTRACT_SALT, "HmacSHA256"))
        val prk = mac.doFinal(agreement.generateSecret())
        mac.init(SecretKeySpec(prk, "HmacSHA256"))
        // Expand: one HMAC block over info and counter 1 gives exactly 32 bytes, so copyOf(32)
        // keeps them all.
        mac.update(EXPAND_INFO)
        mac.update(1.toByte())
        return mac.doFinal().copyOf(32)
    }
}

/** The string value of [key], or null when it is missing or not a string. */
fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
