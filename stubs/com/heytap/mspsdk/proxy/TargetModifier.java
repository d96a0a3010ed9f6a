// Stands in for the core of the vendor's MSP SDK (com.heytap.mspsdk, not served).
package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.core.Invocation;

/** Points a client's calls at the package of the call chain it was built in. */
public final class TargetModifier {
    public final Invocation chain;

    public TargetModifier(Invocation chain) {
        this.chain = chain;
    }

    public String targetPackage() {
        return chain == null ? null : chain.packageName;
    }
}
