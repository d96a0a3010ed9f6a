// Stands in for the callback type of the heytap web HTTP-DNS extension (not served).
package com.heytap.httpdns.webkit.extension.api;

public interface CallbackNearX {
}
