package com.dortatia.browse_sdk;

/**
 * View IDs that the bindings look up, taken from the generated R.
 */
public final class ViewIds {
    public static final int fl_main = R.id.fl_main;
}
