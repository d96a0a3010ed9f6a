/*
 * Singleton that builds and shows a full-screen, non-cancelable alert over the activity passed to
 * show, filling in the app's label and wiring its single button. The button goes through
 * DialogClickListener type 0 to onConfirmClick, which finishes the activity. The host activity's
 * onDestroy then calls dismiss, which clears the dialog so the next show builds a fresh one.
 */
package com.heytap.msp.sdk.brand.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.sdk.brand.R;

/**
 * 弹窗提示
 *
 */
public class BrandAlertDialog {
    private AlertDialog dialog;

    public static BrandAlertDialog getInstance() {
        if (instance == null) {
            instance = new BrandAlertDialog();
        }
        return instance;
    }

    public void show(final Activity activity) {
        // Builds a new dialog only when none exists or the last one is no longer showing, so
        // repeated show calls while it is visible do nothing.
        if (dialog == null || !dialog.isShowing()) {
            buildDialog(activity);
        }
    }

    private void buildDialog(final Activity activity) {
        String appName = DeviceUtils.getAppName(activity, DeviceUtils.getPackageName(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.msp_alert_dialog, null);
        builder.setView(dialogView);
        // Not cancelable, so back presses and outside touches do not close it; the button is the
        // only way out.
        builder.setCancelable(false);
        dialog = builder.create();

        Button button = dialogView.findViewById(R.id.msp_dialog_button);
        TextView dialogContent = dialogView.findViewById(R.id.msp_dialog_content);
        // The content string is used as a format template with the app label as its argument; if
        // the label lookup fails, an empty string is inserted.
        dialogContent.setText(String.format(activity.getResources().getString(R.string.msp_alert_dialog_content), appName));
        button.setOnClickListener(new DialogClickListener(activity, 0));
        Window window = dialog.getWindow();
        // 获取屏幕大小
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        View dialogContentView = window.getDecorView();
        // 设置窗口背景为全透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 在屏幕的所有区域将分配的高度（包含状态栏和导航栏）绘制到屏幕上
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 修改状态栏颜色,会影响到 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS 属性的生效
        window.setStatusBarColor(Color.TRANSPARENT);
        // 修改导航栏颜色
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Shown before the layout changes below, since dialogView only receives its FrameLayout
        // parameters once the dialog has built its content and attached the view.
        dialog.show();

        //初始化Window
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        //屏幕的短边（宽度）如果需要大于长边（高度）的话，显示的时候，那么宽度要延伸到刘海部分去
        wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(wlp);

        //获取View的布局参数
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)dialogView.getLayoutParams();
        lp.width = displayMetrics.widthPixels;
        // Height covers the display plus both system bars, e.g. 2200 + 126 + 84 = 2410 pixels, so
        // the view still reaches the screen edges when the bars are hidden.
        lp.height = displayMetrics.heightPixels + DeviceUtils.getNavigationBarHeight(activity) + DeviceUtils.getStatusBarHeight(activity);
        dialogView.setLayoutParams(lp);

        //设置背景来实现遮罩和全屏
        dialogContentView.setBackgroundColor(Color.TRANSPARENT);
        dialogContentView.setPadding(0, 0, 0, 0);
        dialogContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void onConfirmClick(Activity activity, View view) {
        finishActivity(activity, view);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static void finishActivity(Activity activity, View view){
        activity.finish();
    }

    private static BrandAlertDialog instance;
}
