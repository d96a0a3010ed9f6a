package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final WebView webView;

    /**
     * webView is the second parameter, ahead of backButton and titleText. Callers must match this
     * order, not the field order.
     */
    public ActivityWebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
