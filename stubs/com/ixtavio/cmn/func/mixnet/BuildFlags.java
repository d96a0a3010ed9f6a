// Stands in for the mixnet SDK's build flags (not served): this build is a release build.
package com.ixtavio.cmn.func.mixnet;

public final class BuildFlags {
    public static final boolean isRelease = true;
}
