/*
 * Parses a downloaded file into one Gson object of class clsName, for use as a (File) -> Unit
 * callback. An empty file is skipped, and a zipped file is unpacked first. After reading, the file
 * is deleted only while the Ref needDelete, shared with the caller, stays true. Errors are sent to
 * logError, which applies the same deletion rule.
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.heytap.nearx.tangramconfig.business.ConfigCallback
import com.heytap.nearx.tangramconfig.util.ArchiveExtractor
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.jvm.internal.Ref

class TangramConfigCtrlInnerGetData <T> (
    callback: ConfigCallback<T>,
    private val isZip: Boolean,
    private val ctrl: TangramConfigCtrl,
    private val needDelete: Ref.BooleanRef,
    private val configCodes: String,
    private val clsName: Class<*>
) : ((File) -> Unit) {

    /**
     * A failure while checking the length is logged with no file, so nothing is deleted.
     */
    override fun invoke(tmpFile: File) {
        try {
            if (tmpFile.length() == 0L) {
                return
            }
        } catch (t: Throwable) {
            logError(t, null)
            return
        }

        var jsConfig = ""
        var saveFile = tmpFile
        try {
            // 如需解压
            if (isZip) {
                val newFile = ArchiveExtractor.unpackFile(tmpFile)
                if (newFile != null && newFile.exists()) {
                    ctrl.logger.d("Create", "解压后的文件:$newFile")
                    saveFile = newFile
                } else {
                    // newFile may be null here, in which case both values print as null.
                    ctrl.logger.d("Create", "文件名:${newFile?.name} 文件大小:${newFile?.length()}")
                    // Keeps the file by turning off deletion, both here and for the caller sharing
                    // the Ref.
                    needDelete.element = false
                }
            }

            var ret: Any? = null
            BufferedReader(FileReader(saveFile)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    // Lines are concatenated without line breaks before parsing.
                    jsConfig += line
                    line = reader.readLine()
                }
                if (jsConfig.isEmpty()) {
                    ctrl.logger.e(
                        "Create",
                        "getJSonConfig方法中未获取有效数据，请检查设置..."
                    )
                    // Leaves only the use block, so the deletion check still runs.
                    return@use
                }

                val gson = Gson()
                // Gson maps the whole text to a single instance of clsName.
                ret = gson.fromJson(jsConfig, clsName)
            }
            if (saveFile.exists() && needDelete.element) {
                saveFile.delete()
            }
        } catch (t: Throwable) {
            logError(t, saveFile)
        }

    }

    /**
     * Logs the error, then deletes saveFile in finally, but only when it is non-null, exists and
     * needDelete is set.
     */
    private fun logError(t: Throwable, saveFile: File?) {
        try {
            ctrl.logger.e(
                "CloudConfig",
                "CloudConfig 解析数据 " + t.localizedMessage + " " + t.message + t.stackTrace
            )
        } finally {
            if (saveFile != null && saveFile.exists() && needDelete.element) {
                saveFile.delete()
            }
        }
    }
}
