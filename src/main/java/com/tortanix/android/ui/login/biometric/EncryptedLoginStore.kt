/*
 * Keeps one set of login credentials encrypted with an AES/CBC key in the Android keystore, and
 * stores the Base64 ciphertext and IV through SharedPreferencesStore. saveLoginData turns
 * LoginData into Gson JSON, escapes non-ASCII characters, encrypts it with a fresh random IV and
 * writes both values. loadLoginData reverses those steps. Both stored values are cleared on null
 * input, on any encryption or decryption failure, when enabled is switched off and when
 * fingerprintDisabled is switched on. The constructor creates the key when nothing is stored yet,
 * then sets enabled from the outcome and the stored fingerprint opt-out.
 */
package com.tortanix.android.ui.login.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.google.gson.Gson
import org.koin.java.KoinJavaComponent
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class EncryptedLoginStore {
    /**
     * Koin resolves this lazily, so the store is looked up on the first access through store.
     */
    private val storeHolder = KoinJavaComponent.inject<SharedPreferencesStore>(SharedPreferencesStore::class.java)

    private val store: SharedPreferencesStore get() = storeHolder.value

    /**
     * Setting this to false erases the stored credentials before the flag changes. Setting it to
     * true leaves stored data as it is.
     */
    var enabled = true
        set(value) {
            if (!value) saveLoginData(null)
            field = value
        }

    /**
     * Read from the store once, at construction, and a missing value counts as false. The setter
     * ignores repeated values, saves each change, and erases the stored credentials when the user
     * opts out.
     */
    var fingerprintDisabled = store.userDisabledFingerprint ?: false
            set(value) {
                if (field == value) return
                field = value
                store.userDisabledFingerprint = field

                if (field) saveLoginData(null)
            }

    init {
        // When ciphertext already exists, keyCreated is true without checking the keystore. Any
        // exception from createKey counts as no key.
        val keyCreated = hasEncryptedData() || try { createKey(); true } catch (e: java.lang.Exception) { false }
        // Example: opt-out false and key created gives true. Any false goes through the setter and
        // clears stored data.
        enabled = !(fingerprintDisabled || !keyCreated)
    }

    private fun generateIv(): ByteArray {
        val iv = ByteArray(16) // 16 * 8 == 128 -> AES requires 128 IV
        val random = SecureRandom()
        random.nextBytes(iv)

        return iv
    }

    // Writes every character outside ASCII as a JSON \u escape, so the text fits ISO_8859_1 intact.
    private fun escapeNonAscii(json: String): String {
        val sb = StringBuilder(json.length)
        for (c in json) {
            if (c.code > 0x7F) sb.append("\\u").append(Integer.toHexString(c.code).padStart(4, '0')) else sb.append(c)
        }
        return sb.toString()
    }

    private fun createKey() {
        // Only called from init when no ciphertext is stored, so no existing data depends on the
        // key made here.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        val parameterBuilder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setRandomizedEncryptionRequired(false) // we will provide IV

        // Strong-biometric authentication parameters are set only from API 30 (R). On older
        // versions the key is made without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            parameterBuilder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG)
        }

        keyGenerator.init(parameterBuilder.build())
        keyGenerator.generateKey()

    }

    private fun getSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")

        keyStore.load(null)

        // If no entry exists under alias, getKey returns null and the cast throws. The callers
        // catch this and clear the stored data.
        return keyStore.getKey(alias, null) as SecretKey
    }

    private fun createCipher(iv: ByteArray, cipherMode: Int): Cipher {

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

        // Decryption needs the same IV that was used to encrypt, so loadLoginData passes back the
        // stored one.
        cipher.init(cipherMode, getSecretKey(), IvParameterSpec(iv))

        return cipher
    }

    fun hasEncryptedData(): Boolean {
        return store.encryptedLoginDataJSON != null
    }

    fun loadLoginData(): LoginData? {
        try {
            val encodedLoginDataJSON = store.encryptedLoginDataJSON ?: return null
            val encodedLoginDataIV = store.encryptedLoginDataIV ?: return null
            val iv = Base64.decode(encodedLoginDataIV, Base64.NO_WRAP)
            val encryptedLoginDataJSON = Base64.decode(encodedLoginDataJSON, Base64.NO_WRAP)

            val cipher = createCipher(iv, Cipher.DECRYPT_MODE)

            val loginDataJSON = String(cipher.doFinal(encryptedLoginDataJSON), StandardCharsets.ISO_8859_1)

            return Gson().fromJson(loginDataJSON, LoginData::class.java)
        } catch (e: Exception) {
            // Any failure (bad Base64, missing key, bad padding, malformed JSON) wipes both
            // values, so hasEncryptedData turns false and unreadable data is not retried.
            store.encryptedLoginDataIV = null
            store.encryptedLoginDataJSON = null
        }

        return null
    }



    fun saveLoginData(loginData: LoginData?) {
        if (loginData != null) {
            try {
                val loginDataJSON = Gson().toJson(loginData)
                // Each save gets a new random IV, stored next to the ciphertext because decryption
                // needs it.
                val iv = generateIv()
                val cipher = createCipher(iv, Cipher.ENCRYPT_MODE)

                val encryptedLoginDataJSON = cipher.doFinal(escapeNonAscii(loginDataJSON).toByteArray(StandardCharsets.ISO_8859_1))

                // hasEncryptedData checks only the ciphertext value. The IV is written first.
                store.encryptedLoginDataIV = Base64.encodeToString(iv, Base64.NO_WRAP)
                store.encryptedLoginDataJSON = Base64.encodeToString(encryptedLoginDataJSON, Base64.NO_WRAP)
            } catch (e: Exception) {
                // A failed encryption leaves nothing stored, not the earlier credentials.
                store.encryptedLoginDataIV = null
                store.encryptedLoginDataJSON = null
            }
        } else {
            store.encryptedLoginDataIV = null
            store.encryptedLoginDataJSON = null
        }
    }

    companion object {
        // Android keystore alias of the AES key protecting the login data
        private const val alias = "TortanixBiometricKey"
    }
}
