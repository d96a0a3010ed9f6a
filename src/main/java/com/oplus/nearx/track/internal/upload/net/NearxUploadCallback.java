/*
 * Empty implementation of CallbackNearX that adds no behaviour of its own.
 */
package com.oplus.nearx.track.internal.upload.net;

import com.heytap.httpdns.webkit.extension.api.CallbackNearX;

public final class NearxUploadCallback implements CallbackNearX {
}
