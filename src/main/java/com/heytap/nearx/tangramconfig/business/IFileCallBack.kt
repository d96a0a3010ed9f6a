/*
 * Declares a single-method callback that receives a FileResult.
 */
package com.heytap.nearx.tangramconfig.business

interface IFileCallBack {

    fun onFile(result: FileResult)
}
