package com.belribex.shop.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a RelativeLayout holding a back image, title, info container, a frame and a WebView.
 */
public final class ActivityPersonalInformationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Argument order must follow the declared slots: image, container, title, frame, WebView.
     * Every final field is set once here, including those declared below.
     */
    public ActivityPersonalInformationBinding(@NonNull RelativeLayout relativeLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatTextView appCompatTextView, @NonNull FrameLayout frameLayout, @NonNull WebView webView) {
        this.rootLayout = relativeLayout;
        this.backImage = appCompatImageView;
        this.infoContainer = linearLayoutCompat;
        this.titleText = appCompatTextView;
        this.contentFrame = frameLayout;
        this.webView = webView;
    }

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final LinearLayoutCompat infoContainer;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final WebView webView;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
