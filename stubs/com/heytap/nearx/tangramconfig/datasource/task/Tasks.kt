// Stands in for the cloud-config SDK's tasks that store a fetched config (not served): its content
// goes to a file of the product's config folder, named after the config, per config type.
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File

class SourceDownRet(val isSuccess: Boolean, val url: String?, val configItem: ConfigData?)

abstract class HandleCloudTask(val dirConfig: DirConfig, val downRet: SourceDownRet, val stat: TaskStat?, private val suffix: String) {
    /** The stored file, or null when there is nothing to store. */
    fun execute(): File? {
        val item = downRet.configItem ?: return null
        val content = item.content ?: return null
        if (!downRet.isSuccess || item.configId == null) return null
        dirConfig.dir.mkdirs()
        return File(dirConfig.dir, item.configId + suffix).apply { writeText(content) }
    }
}

class DatabaseHandleCloudTask(dirConfig: DirConfig, downRet: SourceDownRet, stat: TaskStat?) :
    HandleCloudTask(dirConfig, downRet, stat, ".db.json")

class FileHandleCloudTask(dirConfig: DirConfig, downRet: SourceDownRet, stat: TaskStat?) :
    HandleCloudTask(dirConfig, downRet, stat, ".json")
