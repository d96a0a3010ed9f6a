/*
 * Names string identifiers, such as the load, refresh and network-settings hints, as int constants
 * for code that shows text by identifier.
 */
package com.dortatia.browse_sdk;

public final class StringIds {
    public static final int app_name = 2131623964;

    public static final int hint_fail_dp = 2131624000;

    public static final int hint_fail_load = 2131624001;

    public static final int hint_fail_load_more = 2131624002;

    public static final int hint_fail_refresh = 2131624003;

    public static final int hint_fail_sku = 2131624004;

    public static final int hint_net_set = 2131624005;

    public static final int my_bottom_sheet_behavior = 2131624084;
}
