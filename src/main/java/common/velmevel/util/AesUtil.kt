/*
 * Encrypts and decrypts UTF-8 strings with AES and returns Base64 text, using the secret's UTF-8
 * bytes directly as the key. On API 26 and above it uses CBC with a random 16-byte IV placed
 * before the ciphertext. Below that version it uses the ECB helpers with Android's Base64, and
 * neither format can be read by the other. Every failure is logged and becomes an empty string, so
 * callers cannot tell an error apart from a decrypted empty string.
 */
package common.velmevel.util

import android.os.Build
import android.util.Log

import java.nio.charset.Charset
import java.security.Key
import java.security.SecureRandom
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

object AesUtil {
    private val TAG = javaClass.simpleName


    fun encrypt(strToEncrypt: String, secret: String): String {
        try {
            lateinit var encryptedString: String
            // java.util.Base64 exists only from API 26, which is why the code branches on that
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A fresh random IV on each call makes the same input encrypt to different output
                // every time.
                val iv = ByteArray(16)
                val secureRandom = SecureRandom()
                secureRandom.nextBytes(iv)
                val ivspec = IvParameterSpec(iv)
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val secretKey: Key =
                    SecretKeySpec(secret.toByteArray(Charset.forName("UTF-8")), "AES")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivspec)
                val encryptedText: ByteArray =
                    cipher.doFinal(strToEncrypt.toByteArray(Charset.forName("UTF-8")))
                // The layout is IV then ciphertext: a 5-byte plaintext pads to one 16-byte block,
                // which gives 32 bytes and 44 Base64 characters.
                val ivAndEncryptedText = ByteArray(ivspec.iv.size + encryptedText.size)
                System.arraycopy(ivspec.iv, 0, ivAndEncryptedText, 0, ivspec.iv.size)
                System.arraycopy(
                    encryptedText,
                    0,
                    ivAndEncryptedText,
                    ivspec.iv.size,
                    encryptedText.size
                )
                encryptedString = Base64.getEncoder().encodeToString(ivAndEncryptedText)
            } else {
                encryptedString = encryptUnderAndroidO(strToEncrypt, secret)
            }
            return encryptedString
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "encrypt: $e",)
        }
        return ""
    }

    fun decrypt(strToDecrypt: String, secret: String): String {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decodedText = Base64.getDecoder().decode(strToDecrypt)
                // The first 16 decoded bytes are taken as the IV and the rest as the ciphertext,
                // matching encrypt's layout; decoded input shorter than 16 bytes makes the copy
                // throw.
                val iv = ByteArray(16)
                System.arraycopy(decodedText, 0, iv, 0, iv.size)
                val ivspec = IvParameterSpec(iv)
                val encryptedText = ByteArray(decodedText.size - iv.size)
                System.arraycopy(decodedText, iv.size, encryptedText, 0, encryptedText.size)
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val secretKey: Key =
                    SecretKeySpec(secret.toByteArray(Charset.forName("UTF-8")), "AES")
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec)
                // doFinal throws on a wrong key or bad padding, and that exception ends in the
                // empty-string return.
                return String(cipher.doFinal(encryptedText), Charsets.UTF_8)
            } else {
                return decryptUnderAndroidO(strToDecrypt, secret)
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "decrypt: $e",)
        }
        return ""
    }

    private fun encryptUnderAndroidO(strToEncrypt: String, secret: String): String {
        return try {
            // ECB takes no IV, so the output is only the padded ciphertext, and equal inputs under
            // the same key give equal outputs.
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKey: Key =
                SecretKeySpec(secret.toByteArray(Charset.forName("UTF-8")), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // DEFAULT flags make Android's encoder insert line breaks into long output, and the
            // decoder below reads the same flags.
            android.util.Base64.encodeToString(cipher.doFinal(strToEncrypt.toByteArray(Charset.forName("UTF-8"))),
                android.util.Base64.DEFAULT)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "encryptUnderAndroidO: $e",)
            ""
        }
    }

    private fun decryptUnderAndroidO(strToDecrypt: String, secret: String): String {
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKey: Key =
                SecretKeySpec(secret.toByteArray(Charset.forName("UTF-8")), "AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            String(cipher.doFinal(android.util.Base64.decode(strToDecrypt, android.util.Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "decryptUnderAndroidO: $e",)
            ""
        }
    }
}
