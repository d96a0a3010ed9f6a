/*
 * Hosts the brand alert dialog in a transparent, title-less activity that draws under the system
 * bars, and ends the app when it goes away. onCreate finishes its window setup before showing the
 * dialog singleton with this activity as owner. When the dialog's button finishes the activity,
 * onDestroy dismisses the dialog and then kills the current process, so closing this screen
 * terminates the whole app.
 */
package com.heytap.msp.sdk.brand;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.heytap.msp.sdk.brand.util.BrandAlertDialog;

public class BrandEnvActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.msp_alert_dialog_activity);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View dialogView = window.getDecorView();
        dialogView.setBackgroundColor(Color.TRANSPARENT);
        dialogView.setPadding(0, 0, 0, 0);
        dialogView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        BrandAlertDialog.getInstance().show(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BrandAlertDialog.getInstance().dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
