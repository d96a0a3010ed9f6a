// Stands in for the heytap common library's logger (not served): lines go to android.util.Log.
package com.heytap.common;

import android.util.Log;

public class Logger {
    public void v(String tag, String msg) { Log.v(tag, msg); }
    public void d(String tag, String msg) { Log.d(tag, msg); }
    public void i(String tag, String msg) { Log.i(tag, msg); }
    public void w(String tag, String msg) { Log.w(tag, msg); }
    public void e(String tag, String msg) { Log.e(tag, msg); }
}
