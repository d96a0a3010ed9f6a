// Stands in for the registry of the vendor's MSP SDK crash manager (com.heytap.mspsdk.core.crash,
// not served; only its shrunk name is known, from androidx/profileinstaller/e.java): crash records
// by process.
package com.heytap.mspsdk.core.crash;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class b {
    public static final Map<String, List<c>> a = new ConcurrentHashMap<>();
}
