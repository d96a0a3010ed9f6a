/*
 * Checks a remote JSON manifest for a newer version and fetches a replacement native library into
 * the app's private files directory. The library is either downloaded whole or rebuilt by applying
 * a bsdiff patch to the library currently in use. checkUpdate and downloadUpdate each launch on an
 * IO scope, read the manifest and compare its "version" with the stored or installed version; a
 * download takes the incremental entry keyed by that current version when one exists. Progress,
 * completion and errors go to the settable callbacks on the main dispatcher. A finished download
 * only records a pending flag and version in shared preferences, which applyPendingVersion later
 * promotes to current.
 */
package com.belribex.shop

import android.content.Context
import android.content.SharedPreferences
import io.sigpipe.jbsdiff.InvalidHeaderException
import io.sigpipe.jbsdiff.Patch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.compress.compressors.CompressorException
import org.json.JSONObject

class IncrementalUpdateManager(private val context: Context) {

    companion object {
        private const val TAG = "IncrementalUpdate"
        private const val UPDATE_SERVER_URL = "https://203.0.113.10:8888/version_incremental.json"

        /** Compares dotted versions part by part; a missing or non-numeric part counts as 0. */
        fun compareVersion(v1: String, v2: String): Int {
            val parts1 = v1.split(".").map { it.toIntOrNull() ?: 0 }
            val parts2 = v2.split(".").map { it.toIntOrNull() ?: 0 }
            
            // Walks the longer list and pads the shorter with 0, so "1.0" and "1.0.0" compare
            // equal; for "1.10" against "1.9" the second parts give 10 - 9 = 1, a positive result
            // meaning v1 is newer.
            for (i in 0 until maxOf(parts1.size, parts2.size)) {
                val p1 = parts1.getOrElse(i) { 0 }
                val p2 = parts2.getOrElse(i) { 0 }
                if (p1 != p2) {
                    return p1 - p2
                }
            }
            return 0
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("hot_update_prefs", Context.MODE_PRIVATE)
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; the scope lives until
     * cleanup cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    /**
     * Progress is a fraction from 0.0 to 1.0 paired with a status text; a null callback simply
     * drops the event.
     */
    var onProgressCallback: ((Double, String) -> Unit)? = null
    var onCompleteCallback: ((String) -> Unit)? = null
    var onErrorCallback: ((String) -> Unit)? = null

    /**
     * onSuccess gets (hasUpdate, remoteVersion, hasIncremental); a missing "version" key throws
     * inside the try and reaches onError instead.
     */
    fun checkUpdate(onSuccess: (Boolean, String, Boolean) -> Unit, onError: (String) -> Unit) {
        scope.launch {
            try {
                val versionInfo = fetchVersionInfo()
                val remoteVersion = versionInfo.getString("version")
                val currentVer = getCurrentVersion()
                val hasUpdate = compareVersion(remoteVersion, currentVer) > 0
                
                val incrementalPackages = versionInfo.optJSONObject("incrementalPackages")
                // Keys are matched as exact strings, so a manifest keyed "1.0" does not match a
                // current version of "1.0.0" even though compareVersion treats them as equal.
                val hasIncremental = incrementalPackages?.has(currentVer) ?: false
                
                withContext(Dispatchers.Main) {
                    onSuccess(hasUpdate, remoteVersion, hasIncremental)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onError(e.message ?: "未知错误")
                }
            }
        }
    }

    /**
     * Re-reads the manifest instead of reusing a checkUpdate result, and downloads without
     * comparing versions.
     */
    fun downloadUpdate() {
        scope.launch {
            try {
                val versionInfo = fetchVersionInfo()
                val currentVer = getCurrentVersion()
                val remoteVersion = versionInfo.getString("version")
                
                val incrementalPackages = versionInfo.optJSONObject("incrementalPackages")
                val incrementalInfo = incrementalPackages?.optJSONObject(currentVer)
                
                // optJSONObject yields null both for a missing key and for a non-object value, and
                // either case falls back to the full package.
                if (incrementalInfo != null) {
                    downloadIncremental(incrementalInfo, remoteVersion)
                } else {
                    downloadFull(versionInfo, remoteVersion)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onErrorCallback?.invoke(e.message ?: "未知错误")
                }
            }
        }
    }

    /**
     * The download writes straight to libapp_update.so and fills progress 0.0 to 0.9, so halfway
     * reports 0.45 with a label of 50%. The MD5 check is skipped when the manifest gives an empty
     * md5, and a mismatch deletes the file.
     */
    private suspend fun downloadFull(versionInfo: JSONObject, remoteVersion: String) = withContext(Dispatchers.IO) {
        try {
            val fullPackage = versionInfo.getJSONObject("fullPackage")
            val downloadUrl = fullPackage.getString("url")
            val md5 = fullPackage.getString("md5")
            
            val targetFile = File(context.filesDir, "libapp_update.so")
            
            notifyProgress(0.0, "下载完整文件...")
            
            downloadFile(downloadUrl, targetFile) { progress ->
                notifyProgress(progress * 0.9, "下载中 ${(progress * 100).toInt()}%")
            }
            
            notifyProgress(0.95, "校验文件...")
            
            val calculatedMd5 = calculateMD5(targetFile)
            if (md5.isNotEmpty() && !verifyMD5(targetFile, md5)) {
                targetFile.delete()
                throw Exception("文件校验失败")
            }
            
            // commit() writes synchronously, so the pending flags are stored before the completion
            // callback runs.
            prefs.edit()
                .putBoolean("pending_update", true)
                .putString("pending_version", remoteVersion)
                .putString("update_type", "app")
                .commit()

            val fileSize = targetFile.length() / 1024

            notifyProgress(1.0, "全量下载完成")

            withContext(Dispatchers.Main) {
                onCompleteCallback?.invoke("全量下载完成")
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                onErrorCallback?.invoke("全量下载失败: ${e.message}")
            }
        }
    }

    /**
     * The patch download fills progress 0.0 to 0.4, so 25% reports 0.1. The patch MD5 is required
     * and compared case-sensitively against the lowercase hex from calculateMD5. The target MD5 is
     * compared ignoring case and is skipped when empty.
     */
    private suspend fun downloadIncremental(incrementalInfo: JSONObject, remoteVersion: String) = withContext(Dispatchers.IO) {
        try {
            val downloadUrl = incrementalInfo.getString("url")
            val size = incrementalInfo.getLong("size")
            val md5 = incrementalInfo.getString("md5")
            val targetMd5 = incrementalInfo.getString("targetMd5")
            
            val patchFile = File(context.filesDir, "patch.bsdiff")
            
            notifyProgress(0.0, "下载增量包...")
          
            downloadFile(downloadUrl, patchFile) { progress ->
                notifyProgress(progress * 0.4, "下载增量包 ${(progress * 100).toInt()}%")
            }
            
            notifyProgress(0.4, "校验增量包...")
            val actualMd5 = calculateMD5(patchFile)
            if (actualMd5 != md5) {
                patchFile.delete()
                throw Exception("增量包校验失败")
            }
            
            notifyProgress(0.5, "准备合成新文件...")
            
            // The patch must have been built against whichever file this picks: an earlier
            // downloaded update first, otherwise the bundled library.
            val baseSoFile = getCurrentSoFile()
            if (!baseSoFile.exists() || baseSoFile.length() == 0L) {
                throw Exception("基准文件不存在，无法合成增量包")
            }
            
            // Patching into a temporary file means libapp_update.so, which may itself be the base,
            // is replaced only after the output passes verification.
            val tempOutput = File(context.filesDir, "libapp_update.so.tmp")
            
            applyBsdiffPatch(baseSoFile, patchFile, tempOutput)
            
            val finalFile = File(context.filesDir, "libapp_update.so")
            
            notifyProgress(0.9, "校验新文件...")
            
            val newMd5 = calculateMD5(tempOutput)
            if (targetMd5.isNotEmpty() && !newMd5.equals(targetMd5, ignoreCase = true)) {
                tempOutput.delete()
                throw Exception("新文件校验失败")
            }
            
            if (finalFile.exists()) {
                finalFile.delete()
            }
            // renameTo reports failure by returning false rather than throwing, so the result is
            // checked and the temporary file removed.
            if (!tempOutput.renameTo(finalFile)) {
                tempOutput.delete()
                throw Exception("新文件写入失败")
            }
            
            patchFile.delete()
            
            prefs.edit()
                .putBoolean("pending_update", true)
                .putString("pending_version", remoteVersion)
                .putString("update_type", "app")
                .commit()

            val patchSize = size / 1024
            val newFileSize = finalFile.length() / 1024

            notifyProgress(1.0, "增量更新下载完成")

            withContext(Dispatchers.Main) {
                onCompleteCallback?.invoke("增量下载完成")
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                onErrorCallback?.invoke("增量下载失败: ${e.message}")
            }
        }
    }

    /**
     * Uses 10-second timeouts, throws on any status other than 200, and reads the whole body as
     * text before parsing. The property value must end with a path separator because the file name
     * is appended directly.
     */
    private suspend fun fetchVersionInfo(): JSONObject = withContext(Dispatchers.IO) {
        // The system property shop.server.url, when set, stands in for the update host.
        val url = URL(System.getProperty("shop.server.url")?.plus("version_incremental.json") ?: UPDATE_SERVER_URL)
        val connection = url.openConnection() as HttpURLConnection
        
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val response = connection.inputStream.bufferedReader().readText()
                JSONObject(response)
            } else {
                throw Exception("服务器返回错误: ${connection.responseCode}")
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * FileOutputStream truncates any existing target. Progress is reported only when the server
     * sends a Content-Length; when it is unknown, contentLength is -1. For example, 4096 of 8192
     * bytes reports 0.5.
     */
    private suspend fun downloadFile(urlString: String, targetFile: File, progressCallback: suspend (Double) -> Unit) {
        withContext(Dispatchers.IO) {
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            
            try {
                connection.requestMethod = "GET"
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                
                val contentLength = connection.contentLength
                
                connection.inputStream.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        var downloadedBytes = 0L
                        
                        // The also block stores each read count before it is tested against end of
                        // stream.
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            downloadedBytes += bytesRead
                            output.write(buffer, 0, bytesRead)
                            
                            if (contentLength > 0) {
                                progressCallback(downloadedBytes.toDouble() / contentLength)
                            }
                        }
                        output.flush()
                    }
                }
            } finally {
                connection.disconnect()
            }
        }
    }

    /**
     * A version saved by applyPendingVersion takes precedence over the package's versionName;
     * "1.0.0" is used if the package lookup throws.
     */
    fun getCurrentVersion(): String {
        return prefs.getString("current_version", null)
            ?: try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                "1.0.0"
            }
    }
    
    /**
     * The final base.so path is returned without checking, so callers must test its existence and
     * size themselves.
     */
    private fun getCurrentSoFile(): File {
        val activeSoPath = File(context.filesDir, "libapp_update.so")
        if (activeSoPath.exists() && activeSoPath.length() > 0) {
            return activeSoPath
        }
        
        val builtInSo = File(context.applicationInfo.nativeLibraryDir, "libapp.so")
        if (builtInSo.exists() && builtInSo.length() > 0) {
            return builtInSo
        }
        
        return File(context.filesDir, "base.so")
    }

    private fun calculateMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (input.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 yields 32
        // characters and a byte of -1 yields "ff".
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun verifyMD5(file: File, expectedMD5: String): Boolean {
        return calculateMD5(file).equals(expectedMD5, ignoreCase = true)
    }

    // Rebuilds the new file from the base file and a bsdiff patch.
    private fun applyBsdiffPatch(baseFile: File, patchFile: File, tempOutput: File) {
        // Both files are read fully into memory. The library's three checked exception types are
        // wrapped with distinct message prefixes, which downloadIncremental's catch passes to
        // onErrorCallback.
        try {
            val baseBytes = baseFile.readBytes()
            val patchBytes = patchFile.readBytes()

            FileOutputStream(tempOutput).use { outputStream ->
                Patch.patch(baseBytes, patchBytes, outputStream)
            }
            
        } catch (e: CompressorException) {
            throw Exception("解包增量失败: ${e.message}", e)
        } catch (e: InvalidHeaderException) {
            throw Exception("增量包格式错误: ${e.message}", e)
        } catch (e: IOException) {
            throw Exception("增量合成失败: ${e.message}", e)
        }
    }

    /**
     * Called for every 8 KB chunk during downloads, so each chunk waits for a hop to the main
     * dispatcher.
     */
    private suspend fun notifyProgress(progress: Double, status: String) {
        withContext(Dispatchers.Main) {
            onProgressCallback?.invoke(progress, status)
        }
    }

    /**
     * A cancelled scope cannot be restarted, so launches made by later checkUpdate or
     * downloadUpdate calls on this instance never run.
     */
    fun cleanup() {
        scope.cancel()
    }

    /**
     * Only the stored version string moves from pending to current; pending_update is left as is,
     * so installUpdate still returns true afterwards.
     */
    fun applyPendingVersion() {
        val pendingVer = prefs.getString("pending_version", null)
        val currentVer = prefs.getString("current_version", null)
        
        if (pendingVer != null && pendingVer != currentVer) {
            prefs.edit()
                .putString("current_version", pendingVer)
                .commit()
        }
    }

    /**
     * Reports the stored flag only and touches no files.
     */
    fun installUpdate(): Boolean {
        return prefs.getBoolean("pending_update", false)
    }
}
