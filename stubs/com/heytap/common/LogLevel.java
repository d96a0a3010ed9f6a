// Stands in for the heytap common library's log levels (not served).
package com.heytap.common;

public enum LogLevel { LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE }
