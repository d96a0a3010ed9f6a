// Stands in for the nearx fork of OkHttp (com.heytap.nearx.okhttp3, not served): the members its
// callers use, carried out by OkHttp 3.
package com.heytap.nearx.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
