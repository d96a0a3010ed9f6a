// Stands in for the heytap HTTP environment's host names (not served). The vendor's host is not
// known; none is named here.
package com.heytap.taphttp.env;

public final class SnakeHost {
    public static final String HOST_RLS = "";
}
