/*
 * Integer codes selecting between the constant-IV and random-IV AES CTR modes.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

internal object EncryptType {
    const val AES_CTR_NOPADDING_WITH_CONST_IV = 0

    const val AES_CTR_NOPADDING_WITH_RANDOM_IV = 1
}
