/*
 * Loads two device identifiers through IdManager on a new thread and keeps the latest non-empty
 * values in static fields. After each value is stored in its field it is written to private shared
 * preferences under "ouid" or "duid". The OUID step runs before the DUID step, and both run inside
 * one lock, so two overlapping loads cannot interleave.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class IdLoader {

  /**
   * Set when a load is launched; nothing shown here resets it.
   */
  public static volatile boolean started = false;
  /**
   * Zero-length array used only as a monitor for the background work.
   */
  public static final byte[] LOCK = new byte[0];
  /**
   * Starts empty and keeps its previous value whenever a later load returns an empty id.
   */
  public static volatile String ouid = "";
  public static volatile String duid = "";

  // Fetches the OUID and DUID on a background thread and stores them in the preferences.
  public static synchronized void loadIds(Context context) {
    // A null context does nothing: no thread starts and started is not changed.
    if (context != null) {
      Context appContext = context.getApplicationContext();
      // Set before the thread runs, so it becomes true even if the load later fails.
      started = true;
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            // The class-level synchronized only covers launching the thread; this lock serialises
            // the actual loading across threads.
            synchronized (LOCK) {
              IdLoader.loadOuid(appContext);
              IdLoader.loadDuid(appContext);
            }
          } catch (Exception e) {
          }
        }
      }).start();
    }
  }

  private static void loadOuid(final Context appContext) {
    String newOuid = "";
    try {
      // The flag is set only after init returns, so a thrown init leaves it false and the next
      // load retries.
      if (!IdManager.initialized) {
        IdManager.getInstance().i(appContext);
        IdManager.initialized = true;
      }
      // On devices where StdId reports no support, the id stays empty and nothing is stored.
      if (com.oplus.stdid.sdk.StdId.isSupported()) {
        newOuid = IdManager.getInstance().h(appContext);
      }
    } catch (Exception e) {
    }

    if (!TextUtils.isEmpty(newOuid)) {
      // Assigned first because the preference writer reads the static field, not a parameter;
      // reversing the order would persist the old value.
      ouid = newOuid;
      loadOuidFromCache(appContext);
    }

  }

  private static void loadDuid(final Context appContext) {
    String newDuid = "";
    try {
      if (!IdManager.initialized) {
        IdManager.getInstance().i(appContext);
        IdManager.initialized = true;
      }
      if (com.oplus.stdid.sdk.StdId.isSupported()) {
        newDuid = IdManager.getInstance().g(appContext);
      }
    } catch (Exception e) {
    }
    if (!TextUtils.isEmpty(newDuid)) {
      duid = newDuid;
      loadDuidFromCache(appContext);
    }
  }

  private static void loadDuidFromCache(Context context) {
    // Reads the volatile field once so the emptiness check and the write use the same value.
    String currentDuid = duid;
    if (!TextUtils.isEmpty(currentDuid)) {
      SharedPreferences mPrefs = getIdSharedPreferences(context);
      if (mPrefs != null) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("duid", currentDuid);
        editor.apply();
      }
    }
  }

  private static void loadOuidFromCache(Context context) {
    String currentOuid = ouid;
    if (!TextUtils.isEmpty(currentOuid)) {
      SharedPreferences mPrefs = getIdSharedPreferences(context);
      if (mPrefs != null) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("ouid", currentOuid);
        editor.apply();
      }
    }
  }

  private static SharedPreferences getIdSharedPreferences(Context context) {
    // Both ids share this one private preferences file.
    return context.getSharedPreferences("com.ixtavio.cmn.third.id.prefs",
                                        Context.MODE_PRIVATE);
  }
}
