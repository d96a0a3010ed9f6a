/*
 * Carries the caller's parameters for one ad-list request, which AppInstallAdApi.buildRequest
 * copies into the JSON body.
 */
package com.fendador.browse.utils.down;

public final class AppInstallAdRequest {
    public int adCount;
    public String moduleId = "";
    public String posId = "";
    public String enterId = "";
    public String pkgName = "";

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppInstallAdRequest{adCount='");
        sb.append(this.adCount);
        sb.append("'pkgName='");
        sb.append(this.pkgName);
        // parModuleId is printed as always empty, matching the empty string buildRequest sends.
        sb.append("'parModuleId=''posId='");
        sb.append(this.posId);
        sb.append("'enterId='");
        return sb.append(this.enterId).append("'}").toString();
    }
}
