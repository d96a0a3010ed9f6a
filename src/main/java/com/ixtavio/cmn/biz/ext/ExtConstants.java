package com.ixtavio.cmn.biz.ext;

public final class ExtConstants {
    // Each value came from a hidden transform (absent) of an empty input; the input stands as given.
    public static final String firstConstant = "";
    public static final String secondConstant = "";
    public static final String thirdConstant = "";
}
