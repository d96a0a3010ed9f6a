// Stands in for the heytap HTTP-DNS SDK's environment enum (not served).
package com.heytap.httpdns.env;

public enum ApiEnv { RELEASE, DEV }
