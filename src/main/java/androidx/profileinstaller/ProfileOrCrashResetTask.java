/*
 * Runs one of two jobs selected by type. Type 0 writes the profile for the given context. Any
 * other value clears five launch and crash bookkeeping keys from the private preferences file
 * sp_common_file.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.mspsdk.log.MspLog;

public final class ProfileOrCrashResetTask implements Runnable {
    public final int type;
    public final Context context;

    public ProfileOrCrashResetTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ProfileInstaller.writeProfile(context);
                return;
            default:
                try {
                    // Going through the application context opens the same preferences file
                    // whatever kind of context was passed in.
                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sp_common_file", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.remove("key_version_code");
                    edit.remove("key_version_name");
                    edit.remove("key_crash_count");
                    edit.remove("key_launch_count");
                    edit.remove("key_process_name");
                    // All five removals go through one editor, so they are applied together,
                    // asynchronously.
                    edit.apply();
                    return;
                } catch (Exception exception) {
                    MspLog.e("AppCrashManager", exception);
                    return;
                }
        }
    }
}
