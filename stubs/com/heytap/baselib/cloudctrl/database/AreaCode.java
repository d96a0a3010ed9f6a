// Stands in for the heytap cloud-control library's area codes (not served).
package com.heytap.baselib.cloudctrl.database;

public enum AreaCode { CN, EU, SA, SEA }
