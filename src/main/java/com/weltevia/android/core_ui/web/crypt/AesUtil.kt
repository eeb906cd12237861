/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key derived by
 * PBKDF2 with HMAC-SHA1 from a passphrase and a hex salt. encrypt and decrypt derive the key
 * first, then doFinal re-initialises the one shared Cipher with the hex-decoded IV and runs it.
 * Ciphertext travels as Base64, and checked crypto exceptions are rethrown as
 * IllegalStateException.
 */
package com.weltevia.android.core_ui.web.crypt

import android.content.Context
import android.util.Base64
import com.weltevia.android.core_ui.R
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.DecoderException
import org.apache.commons.codec.binary.Hex

class AesUtil(
    private val keySize: Int,
    private val iterationCount: Int
) {
    companion object {
        private const val KEY_SIZE = 128
        private const val ITERATION_COUNT = 10000

        /**
         * Builds a fresh AesUtil with 128-bit keys and 10000 PBKDF2 rounds on each call, so for a
         * given token only the salt, IV and passphrase read from string resources decide the
         * output.
         */
        fun encryptToken(context: Context, token: String): String {
            val aesUtil =
                AesUtil(KEY_SIZE, ITERATION_COUNT)
            val salt = context.getString(R.string.s_token)
            val iv = context.getString(R.string.i_token)
            val passphrase = context.getString(R.string.p_token)
            return aesUtil.encrypt(salt, iv, passphrase, token)

        }


        fun base64(bytes: ByteArray?): String {
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        }

        fun base64(str: String?): ByteArray {
            return Base64.decode(str, Base64.DEFAULT)
        }

        fun hex(bytes: ByteArray?): String {
            return String(Hex.encodeHex(bytes))
        }

        /**
         * Decoding needs an even count of hex digits; an odd length or a non-hex character turns
         * the DecoderException into an unchecked IllegalStateException.
         */
        fun hex(str: String): ByteArray {
            try {
                return Hex.decodeHex(str.toCharArray())
            } catch (e: DecoderException) {
                throw IllegalStateException(e)
            }
        }
    }

    /**
     * Created once in init and reused; each doFinal call re-initialises it, so one instance must
     * not encrypt or decrypt from two threads at once.
     */
    private var cipher: Cipher? = null

    init {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        } catch (e: NoSuchAlgorithmException) {
            throw fail(e)
        } catch (e: NoSuchPaddingException) {
            throw fail(e)
        }
    }

    fun encrypt(salt: String, iv: String, passphrase: String, plaintext: String): String {
        val key = generateKey(salt, passphrase)
        val encrypted: ByteArray = doFinal(Cipher.ENCRYPT_MODE, key, iv, plaintext.toByteArray(
            StandardCharsets.UTF_8))
        return base64(encrypted)
    }

    fun decrypt(salt: String, iv: String, passphrase: String, ciphertext: String?): String {
        val key = generateKey(salt, passphrase)
        // A wrong key, a wrong IV or altered ciphertext usually shows up as BadPaddingException
        // from doFinal, which surfaces here as IllegalStateException.
        val decrypted: ByteArray = doFinal(Cipher.DECRYPT_MODE, key, iv, base64(ciphertext))
        return String(decrypted, StandardCharsets.UTF_8)
    }

    private fun doFinal(encryptMode: Int,
                        key: SecretKey,
                        iv: String,
                        bytes: ByteArray?): ByteArray {
        try {
            // The IV must decode to 16 bytes, the AES block size: 32 hex digits give 16 bytes,
            // while any other length fails as InvalidAlgorithmParameterException and is rethrown
            // as IllegalStateException.
            cipher!!.init(encryptMode, key, IvParameterSpec(hex(iv)))
            return cipher!!.doFinal(bytes)
        } catch (e: InvalidKeyException) {
            throw fail(e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw fail(e)
        } catch (e: IllegalBlockSizeException) {
            throw fail(e)
        } catch (e: BadPaddingException) {
            throw fail(e)
        }
    }

    private fun generateKey(salt: String, passphrase: String): SecretKey {
        return try {
            val factory: SecretKeyFactory =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // keySize is in bits, so 128 yields a 16-byte key; SecretKeySpec then wraps those
            // bytes under the name AES so that the cipher accepts them.
            val key: SecretKey = factory.generateSecret(
                PBEKeySpec(
                    passphrase.toCharArray(), hex(salt),
                    iterationCount, keySize)
            )
            SecretKeySpec(key.encoded, "AES")
        } catch (e: NoSuchAlgorithmException) {
            throw fail(e)
        } catch (e: InvalidKeySpecException) {
            throw fail(e)
        }
    }

    private fun fail(e: Exception): IllegalStateException {
        return IllegalStateException(e)
    }
}
