/*
 * Encrypts a string with an RSA private key read from the app's assets and returns the joined
 * ciphertext, or null. encryption loads the key through loadPrivateKeyFromAssets, then passes it
 * to encryptData. encryptData splits the UTF-8 bytes into chunks and encrypts each chunk on its
 * own. Every failure is logged and becomes a null result rather than being thrown.
 */
package com.raltevo.translatordevice.payment.util

import android.content.Context
import android.util.Base64
import android.util.Log
import com.raltevo.translatordevice.app.ITourBudsApplication
import java.io.BufferedReader
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

object RASUtils {
    /**
     * Returns null when the key cannot be loaded, when data is null or empty, or when encryption
     * throws.
     */
    fun encryption(data: String?): ByteArray? {
        try {
            val privateKey =
                loadPrivateKeyFromAssets(ITourBudsApplication.getInstance(), "private_key.pem")
            return privateKey?.let {
                encryptData(data, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("google支付", "encryption e==" + e.message)
        }
        return null
    }

    private fun encryptData(date: String?, privateKey: PrivateKey): ByteArray? {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, privateKey)
        if (!date.isNullOrEmpty()) {
            Log.d("google支付", "date 不为null")
            val data = date.toByteArray()
            val maxBlockSize = 117
            val blocks = mutableListOf<ByteArray>()

            var offset = 0
            while (offset < data.size) {
                // A 300-byte input is encrypted as chunks of 117, 117 and 66 bytes.
                val blockSize = if (offset + maxBlockSize < data.size) maxBlockSize else data.size - offset
                // Each doFinal call pads and encrypts one chunk on its own. The output is one
                // cipher block per chunk, appended in input order, so the reader must split it
                // back by block size.
                val encryptedBlock = cipher.doFinal(data, offset, blockSize)
                blocks.add(encryptedBlock)
                offset += blockSize
            }
            // The list holds at least one block here because data has at least one byte, so reduce
            // always has a first element.
            return blocks.reduce { acc, block -> acc + block }
        }
        return null
    }


    private fun loadPrivateKeyFromAssets(context: Context, fileName: String): PrivateKey? {
        try {
            val inputStream = context.assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val privateKeyLines = mutableListOf<String>()
            var line: String? = reader.readLine()
            while (line != null) {
                privateKeyLines.add(line)
                line = reader.readLine()
            }

            reader.close()
            // PEM header and footer lines are dropped and the rest is joined into one Base64
            // string. The decoded bytes go straight into PKCS8EncodedKeySpec, so the asset must
            // hold a PKCS#8 key.
            val privateKeyBase64 = privateKeyLines
                .filterNot { it.startsWith("-----BEGIN") || it.startsWith("-----END") }
                .joinToString("")

            val privateKeyBytes = Base64.decode(privateKeyBase64, Base64.DEFAULT)
            val keySpec = PKCS8EncodedKeySpec(privateKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePrivate(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            Log.d("google支付", "无此算法")
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            Log.i("google支付", "loadPrivateKey私钥非法: ${e.message}")
        } catch (e: NullPointerException) {
            e.printStackTrace()
            Log.i("google支付", "私钥数据为空: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("google支付", "Exception;;e==" + e.message)
        }
        return null
    }
}
