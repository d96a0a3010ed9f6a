// Stands in for the vendor base library's HTTP response value (com.ixtavio.cmn.an.net, not served),
// with the fields DefaultNetClient reads.
package com.ixtavio.cmn.an.net;

import java.io.InputStream;
import java.util.Map;

public final class NetResponse {
    public Map<String, String> headers;
    public InputStream respBody;
    public int statusCode;
    public String errorMsg;
    public String errorInfo;
}
