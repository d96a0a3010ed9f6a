// Stands in for the track SDK's HTTP-DNS resolver (not served). HTTP DNS asks the vendor's DNS
// servers, which are not rebuilt: names resolve through the system.
package com.oplus.nearx.track.internal.upload.net

import java.net.InetAddress
import okhttp3.Dns

class OkHttpDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
