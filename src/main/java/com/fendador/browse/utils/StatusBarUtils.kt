package com.fendador.browse.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 获取statusBar高度
 * 设置状态栏颜色
 * 透明的状态栏(显示状态)
 */
object StatusBarUtils {

    /**
     * Pads only the bottom, by the navigation bar or cutout inset, so content clears the bottom
     * bar while the top still draws under the transparent status bar.
     */
    private fun transparentStatusBar4FlashInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )
        v.setPadding(0, 0, 0, insets.bottom)

        // Return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return windowInsets
    }

    private fun transparentStatusBar4MainInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )
        v.setPadding(0, 0, 0, insets.bottom)

        // Return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return windowInsets
    }

    private fun transparentStatusBarBottomWhiteInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )

        v.setPadding(0, 0, 0, insets.bottom)

        // Return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return windowInsets
    }

    /**
     * Zero padding lets content extend under the navigation bar again.
     */
    private fun transparentStatusBarBottomWhiteResetInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        v.setPadding(0, 0, 0, 0)

        // Return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return windowInsets
    }

    private fun transparentStatusBarBottomWhiteResetResumeInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets: Insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )

        v.setPadding(0, 0, 0, insets.bottom)

        // Return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return windowInsets
    }

    private fun transparentStatusBarWhiteInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets: Insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )

        v.setPadding(0, 0, 0, insets.bottom)

        // Return CONSUMED if you don't want the window insets to keep being
        // passed down to descendant views.
        return windowInsets
    }

    @SuppressLint("InternalInsetResource")
    fun getStatusBarHeight(): Int {
        // Reads the framework's status_bar_height dimen, not the window's live insets. If the name
        // is absent, getIdentifier returns 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        return Resources.getSystem().getDimensionPixelSize(resourceId)
    }

    /**
     * Adds the height on top of the existing top margin, so a second call adds it again. Views
     * whose params are not MarginLayoutParams are left unchanged.
     */
    fun marginStatusBar(view: View) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.setMargins(
                layoutParams.leftMargin,
                getStatusBarHeight() + layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin,
            )
            // Reassigning the params triggers a new layout pass so the margin takes effect.
            view.layoutParams = layoutParams
        }
    }

    /**
     * Cumulative like marginStatusBar: each call adds another status bar height to the top
     * padding.
     */
    fun paddingStatusBar(view: View) {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + getStatusBarHeight(),
            view.paddingRight,
            view.paddingBottom
        )
    }

    /**
     * With decor not fitting system windows and no insets listener, content draws under both bars
     * and the caller must inset it. navigationBarDividerColor needs API 28. Passing true gives
     * dark status bar icons.
     */
    fun transparentStatusBar(act: Activity, isAppearanceLightStatusBars: Boolean) {
        val window = act.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        window.navigationBarColor = Color.TRANSPARENT
        window.navigationBarDividerColor = Color.TRANSPARENT

        // Get the window insets controller
        val windowInsetsController = ViewCompat.getWindowInsetsController(
            act.findViewById(android.R.id.content)
        )

        // Check if the controller is available
        windowInsetsController?.apply {
            // Show the status bar (if hidden)
            show(WindowInsetsCompat.Type.statusBars())

            // Set the icons and text color to dark/light
            this.isAppearanceLightStatusBars = isAppearanceLightStatusBars
        }
    }

    /**
     * Only the navigation bar gets flash_bg; the status bar stays transparent and its icon color
     * is left unchanged.
     */
    fun transparentStatusBar4Flash(act: Activity) {
        val window = act.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        val fl_container = act.findViewById<FrameLayout>(android.R.id.content) // 获取根视图

        // 设置导航栏背景颜色
        window.navigationBarColor = act.getColor(com.dortatia.browse_sdk.R.color.flash_bg)
        window.navigationBarDividerColor = act.getColor(com.dortatia.browse_sdk.R.color.flash_bg)

        // This replaces any listener set earlier on the content view, so the last of these calls
        // decides the bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(fl_container) { v, insets ->
            transparentStatusBar4FlashInsets(v, insets)
        }
    }

    fun transparentStatusBar4Main(act: Activity) {
        val window = act.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        val fl_container = act.findViewById<FrameLayout>(android.R.id.content) // 获取根视图

        // 设置导航栏背景颜色
        window.navigationBarColor = act.getColor(com.dortatia.browse_sdk.R.color.main_menu_bg)
        window.navigationBarDividerColor = act.getColor(com.dortatia.browse_sdk.R.color.main_menu_bg)

        ViewCompat.setOnApplyWindowInsetsListener(fl_container) { v, insets ->
            transparentStatusBar4MainInsets(v, insets)
        }
    }

    /**
     * Same bottom padding as the flash and main variants, with detail_bg on the navigation bar and
     * dark status bar icons forced.
     */
    fun transparentStatusBarBottomWhite(act: Activity) {
        val window = act.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        val fl_container = act.findViewById<FrameLayout>(android.R.id.content) // 获取根视图

        // 设置导航栏背景颜色
        window.navigationBarColor = act.getColor(com.dortatia.browse_sdk.R.color.detail_bg)
        window.navigationBarDividerColor = act.getColor(com.dortatia.browse_sdk.R.color.detail_bg)

        ViewCompat.setOnApplyWindowInsetsListener(fl_container) { v, insets ->
            transparentStatusBarBottomWhiteInsets(v, insets)
        }


        // Get the window insets controller
        val windowInsetsController = ViewCompat.getWindowInsetsController(
            act.findViewById(android.R.id.content)
        )

        // Check if the controller is available
        windowInsetsController?.apply {
            // Show the status bar (if hidden)
            show(WindowInsetsCompat.Type.statusBars())

            // Set the icons and text color to dark/light
            isAppearanceLightStatusBars = true // This makes the icons dark, suitable for a light status bar background
        }
    }

    /**
     * Bar colors and icon appearance stay as they were; only the bottom padding is dropped. The
     * new listener applies on the next insets dispatch, which this call does not request.
     */
    fun transparentStatusBarBottomWhiteReset(act: Activity) {
        WindowCompat.setDecorFitsSystemWindows(act.window, false)
        val fl_container = act.findViewById<FrameLayout>(android.R.id.content) // 获取根视图

        ViewCompat.setOnApplyWindowInsetsListener(fl_container) { v, insets ->
            transparentStatusBarBottomWhiteResetInsets(v, insets)
        }

        // Get the window insets controller
        val windowInsetsController = ViewCompat.getWindowInsetsController(
            act.findViewById(android.R.id.content)
        )

        // Check if the controller is available
        windowInsetsController?.apply {
            // Show the status bar (if hidden)
            show(WindowInsetsCompat.Type.statusBars())
        }
    }

    /**
     * Restores the bottom padding after transparentStatusBarBottomWhiteReset, without touching
     * colors.
     */
    fun transparentStatusBarBottomWhiteResetResume(act: Activity) {
        WindowCompat.setDecorFitsSystemWindows(act.window, false)
        val fl_container = act.findViewById<FrameLayout>(android.R.id.content) // 获取根视图

        ViewCompat.setOnApplyWindowInsetsListener(fl_container) { v, insets ->
            transparentStatusBarBottomWhiteResetResumeInsets(v, insets)
        }

        // Get the window insets controller
        val windowInsetsController = ViewCompat.getWindowInsetsController(
            act.findViewById(android.R.id.content)
        )

        // Check if the controller is available
        windowInsetsController?.apply {
            // Show the status bar (if hidden)
            show(WindowInsetsCompat.Type.statusBars())
        }
    }

    /**
     * The status bar is opaque detail_bg here, but decor still does not fit system windows, so
     * content draws under it unless padded at the top. Icons are set light for this bar.
     */
    fun transparentStatusBarWhite(act: Activity) {
        val window = act.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = act.getColor(com.dortatia.browse_sdk.R.color.detail_bg)

        val fl_container = act.findViewById<FrameLayout>(android.R.id.content) // 获取根视图

        // 设置导航栏背景颜色
        window.navigationBarColor = act.getColor(com.dortatia.browse_sdk.R.color.detail_bg)
        window.navigationBarDividerColor = act.getColor(com.dortatia.browse_sdk.R.color.detail_bg)

        ViewCompat.setOnApplyWindowInsetsListener(fl_container) { v, insets ->
            transparentStatusBarWhiteInsets(v, insets)
        }

        // Get the window insets controller
        val windowInsetsController = ViewCompat.getWindowInsetsController(
            act.findViewById(android.R.id.content)
        )

        // Check if the controller is available
        windowInsetsController?.apply {
            // Show the status bar (if hidden)
            show(WindowInsetsCompat.Type.statusBars())

            // Set the icons and text color to dark/light
            isAppearanceLightStatusBars = false
        }
    }

}
