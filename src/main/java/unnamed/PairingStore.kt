/*
 * Persists one PairingInfo in SharedPreferences. save serializes it to JSON and encrypts it with
 * AES-GCM under a 256-bit key from the Android key store. It writes the IV plus the ciphertext as
 * one Base64 string under "pairing", and clear deletes that entry. secretKey creates the key under
 * KEY_ALIAS on first use and returns it afterwards, so save needs no setup call.
 */
package unnamed

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.serialization.json.Json

/** Keeps the pairing in SharedPreferences, AES/GCM encrypted under a device key store key. */
class PairingStore(@JvmField val prefs: SharedPreferences) {
    /** Writes the IV followed by the ciphertext, Base64 NO_WRAP, under "pairing". */
    fun save(info: PairingInfo) {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed here, so the provider generates one, and it is read back through
        // cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        val sealed = cipher.doFinal(Json.encodeToString(PairingInfo.serializer(), info).toByteArray(Charsets.UTF_8))
        // The IV goes first so that a reader can split it off before decrypting the rest, which
        // ends with the GCM tag.
        val blob = cipher.iv + sealed
        prefs.edit().putString("pairing", Base64.encodeToString(blob, Base64.NO_WRAP)).apply()
    }

    fun clear() {
        // Only the stored blob is removed; the key stays in the key store under KEY_ALIAS and the
        // next save reuses it.
        prefs.edit().remove("pairing").apply()
    }

    companion object {
        const val KEY_ALIAS = "pairing_key"

        @JvmStatic
        fun secretKey(): SecretKey {
            val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            (store.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
            // generateKey keeps the new key in the key store under KEY_ALIAS, so the lookup above
            // finds it on later calls.
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            generator.init(
                KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build(),
            )
            return generator.generateKey()
        }
    }
}
