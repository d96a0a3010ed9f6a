// Stands in for the cloud-config SDK's host and area types (com.heytap.nearx.tangramconfig, not
// served). The vendor's config hosts are not known: an area names none.
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

enum class AreaCode {
    CN, SEA;

    fun host(): String = ""
}

/** Gives the address that config updates are asked from. */
interface AreaHost {
    fun getConfigUpdateUrl(): String

    fun onAttach(cloudConfig: TangramConfigCtrl)
}
