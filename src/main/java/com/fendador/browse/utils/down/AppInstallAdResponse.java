/*
 * Holds the outcome of one parse, starting as an unknown-error result until setResponse overwrites
 * all three fields.
 */
package com.fendador.browse.utils.down;

public final class AppInstallAdResponse {
    public AdTrackData entity;
    public int code = NetConstants.ERROR_CODE_UNKNOWN;
    public String msg = "unknown error.";

    @Override
    public final String toString() {
        return "AppInstallAdResponse{code=" + this.code + ", msg='" + this.msg + "', appInstallAdEntity='" + this.entity + "'}";
    }
}
