// Stands in for the heytap web HTTP-DNS extension (not served). Its DNS servers are the vendor's
// and are not rebuilt; the track SDK then resolves through the system (OkHttpDns).
package com.heytap.httpdns.webkit.extension.api;

public final class HttpDnsNearX {
}
