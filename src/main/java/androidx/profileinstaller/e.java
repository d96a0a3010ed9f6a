package androidx.profileinstaller;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.mspsdk.core.crash.b;
import com.heytap.mspsdk.log.MspLog;

import java.util.List;
import java.util.Map;

public final class e implements Runnable {
    public final int type;
    public final Context context;

    public e(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        int type = this.type;
        Context context = this.context;
        // Type 0 runs the profile installer step. Any other value clears the stored crash and
        // launch bookkeeping.
        switch (type) {
            case 0:
                ProfileInstaller.writeProfile(context);
                return;
            default:
                Map<String, List<com.heytap.mspsdk.core.crash.c>> map = b.a;
                try {
                    // Mode 0 is MODE_PRIVATE.
                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sp_common_file", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.remove("key_version_code");
                    edit.remove("key_version_name");
                    edit.remove("key_crash_count");
                    edit.remove("key_launch_count");
                    edit.remove("key_process_name");
                    // The removals are applied together as one batch, and the write to disk
                    // happens asynchronously.
                    edit.apply();
                    return;
                } catch (Exception exception) {
                    MspLog.e("AppCrashManager", exception);
                    return;
                }
        }
    }
}
