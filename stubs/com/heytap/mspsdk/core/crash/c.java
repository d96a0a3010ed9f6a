// Stands in for a crash record of the vendor's MSP SDK crash manager (com.heytap.mspsdk.core.crash,
// not served; only its shrunk name is known, from androidx/profileinstaller/e.java).
package com.heytap.mspsdk.core.crash;

public final class c {
}
