/*
 * Turns a downloaded file into a Gson-parsed list whose elements are of type clazz, and is used as
 * a (File) -> Unit callback. An empty file is ignored, and a zipped file is first unpacked with
 * ArchiveExtractor. The text is then read and parsed, and the file that was read is deleted
 * afterwards. needDelete is a Ref shared with the caller, and the deletion happens only while it
 * is still true. Any failure goes to logError, which applies the same deletion rule.
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.tangramconfig.business.ConfigCallback
import com.heytap.nearx.tangramconfig.util.ArchiveExtractor
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.jvm.internal.Ref

class TangramConfigCtrlInnerDataList<T>(
    callback: ConfigCallback<T>,
    private val isZip: Boolean,
    private val ctrl: TangramConfigCtrl,
    private val needDelete: Ref.BooleanRef,
    private val configCodes: String,
    private val clazz: Class<*>
) : ((File) -> Unit) {

    /**
     * If reading the length throws, logError gets null, so no file is deleted on that path.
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
        // saveFile switches to the unpacked file only when extraction returns an existing file, so
        // every later deletion targets that file instead of tmpFile.
        var saveFile = tmpFile
        try {
            // 需要解压
            if (isZip) {
                val newFile = ArchiveExtractor.unpackFile(tmpFile)
                if (newFile != null && newFile.exists()) {
                    ctrl.logger.e("Create", "解压后的文件:$newFile")
                    saveFile = newFile
                } else {
                    // Clearing the shared flag stops every deletion below and is also visible to
                    // the caller holding the same Ref.
                    needDelete.element = false
                }
            }

            var ret: Any? = null
            BufferedReader(FileReader(saveFile)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    // Lines are joined with no separator, so "[1," followed by "2]" becomes
                    // "[1,2]".
                    jsConfig += line
                    line =
                        reader.readLine()
                }
                if (jsConfig.isEmpty()) {
                    ctrl.logger.d(
                        "CloudConfig",
                        "getJSonConfig方法中未获取有效数据，请检查设置..."
                    )
                    // return@use exits only the lambda, so the deletion check after use still
                    // runs.
                    return@use
                }

                val gson = Gson()
                // Builds the runtime type List<clazz> so that Gson creates clazz instances; for
                // example, clazz Foo gives java.util.List<Foo>.
                val type = TypeToken.getParameterized(MutableList::class.java, clazz).type
                ctrl.logger.d("CloudConfig", "getJSonConfig E : $type")
                ret = gson.fromJson<List<T>>(jsConfig, type)
            }
            if (saveFile.exists() && needDelete.element) {
                saveFile.delete()
            }
        } catch (t: Throwable) {
            logError(t, saveFile)
        }

    }

    /**
     * The deletion sits in finally, so it still happens if the logger call throws.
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
