// Stands in for the track SDK's Bundle readers (not served): a value of another type, or a Bundle
// that fails to unparcel, reads as null.
package com.oplus.nearx.track.internal.ext

import android.os.Bundle

fun Bundle.getStringSafely(key: String): String? = runCatching { getString(key) }.getOrNull()

fun Bundle.getLongArraySafely(key: String): LongArray? = runCatching { getLongArray(key) }.getOrNull()
