// Stands in for the heytap test-environment switch (not served). The vendor's test servers are not
// rebuilt: no test address and no test resource is known.
package com.heytap.env;

import java.io.InputStream;

public final class TestEnv {
    public static String cloudConfigUrl() {
        return "";
    }

    public static InputStream cloudConfigResource(String name) {
        return null;
    }
}
