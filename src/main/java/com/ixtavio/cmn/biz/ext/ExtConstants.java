package com.ixtavio.cmn.biz.ext;

public final class ExtConstants {
    public static final String firstConstant = com.bumptech.glide.manager.g.f("");
    public static final String secondConstant = com.bumptech.glide.manager.g.f("");
    public static final String thirdConstant = com.bumptech.glide.manager.g.f("");
}
