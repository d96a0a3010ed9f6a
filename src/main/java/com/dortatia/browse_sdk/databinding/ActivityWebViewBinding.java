/*
 * Binds the web page screen. inflate builds the layout with no parent and passes its root to bind,
 * which finds the WebView, the back image and the title text by ID and stores them with the root.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView webBackImg;

    @NonNull
    public final AppCompatTextView webTitleTv;

    @NonNull
    public final WebView mineWeb;

    /**
     * mineWeb is the second parameter, ahead of webBackImg and webTitleTv. Callers must match this
     * order, not the field order.
     */
    public ActivityWebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView mineWeb,
            @NonNull AppCompatImageView webBackImg, @NonNull AppCompatTextView webTitleTv) {
        this.rootView = rootView;
        this.webBackImg = webBackImg;
        this.webTitleTv = webTitleTv;
        this.mineWeb = mineWeb;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root unattached, and its layout_ attributes are ignored because
        // there is no parent to build layout parameters from.
        return bind(inflater.inflate(R.layout.activity_web_view, null, false));
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // findViewById is generic, so each result takes the type of the parameter it fills.
        // Swapping two IDs here still compiles, then fails with ClassCastException at runtime.
        return new ActivityWebViewBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.mine_web), rootView.findViewById(R.id.web_back_img),
                rootView.findViewById(R.id.web_title_tv));
    }
}
