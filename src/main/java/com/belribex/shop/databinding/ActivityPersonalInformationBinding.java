/*
 * Binds the activity_personal_information layout: a RelativeLayout root holding a back image, a
 * time row with its text, a FrameLayout named vLoading and a WebView. inflate creates the tree
 * without a parent. bind finds each child by id and hands them to the constructor in the order
 * back, time row, time text, loading frame, web view.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class ActivityPersonalInformationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Every argument has a distinct, unrelated type, so swapping two arguments fails to compile
     * instead of binding the wrong view.
     */
    public ActivityPersonalInformationBinding(@NonNull RelativeLayout relativeLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatTextView appCompatTextView, @NonNull FrameLayout frameLayout, @NonNull WebView wvContent) {
        this.rootLayout = relativeLayout;
        this.ivBack = appCompatImageView;
        this.llTime = linearLayoutCompat;
        this.tvTime = appCompatTextView;
        this.vLoading = frameLayout;
        this.wvContent = wvContent;
    }

    @NonNull
    public final FrameLayout vLoading;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final LinearLayoutCompat llTime;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final WebView wvContent;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_personal_information, null, false));
    }

    @NonNull
    public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
        // findViewById is generic, so swapping two ids here still compiles. The mismatch only
        // shows up as a ClassCastException when the result is passed to the constructor.
        return new ActivityPersonalInformationBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.ll_time),
                rootView.findViewById(R.id.tv_time), rootView.findViewById(R.id.v_loading),
                rootView.findViewById(R.id.wv_content));
    }
}
