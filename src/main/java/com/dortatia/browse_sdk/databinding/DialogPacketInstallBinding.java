/*
 * Binds the install dialog. inflate creates the layout under the optional parent, attaches it only
 * when asked, and calls bind. bind finds the icon, the content panel and four texts by ID and
 * passes them with the root to the constructor. The constructor only stores them, so bind's
 * arguments must follow its parameter order.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The install dialog: icon, title, detail text and the cancel and install texts in their content
 * panel. Argument order matters, because four parameters share the AppCompatTextView type.
 */
public final class DialogPacketInstallBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView ivIcon;

    @NonNull
    public final LinearLayoutCompat llContent;

    @NonNull
    public final AppCompatTextView tvTitleDetail;

    @NonNull
    public final AppCompatTextView tvInstall;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The four texts come in the order detail, install, cancel, title. Passing tv_install and
     * tv_cancel swapped compiles and stores the install text's view in tvCancel.
     */
    public DialogPacketInstallBinding(@NonNull FrameLayout rootView,
            @NonNull ShapeableImageView ivIcon, @NonNull LinearLayoutCompat llContent,
            @NonNull AppCompatTextView tvTitleDetail, @NonNull AppCompatTextView tvInstall,
            @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llContent = llContent;
        this.tvTitleDetail = tvTitleDetail;
        this.tvInstall = tvInstall;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPacketInstallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so the root is added to parent once at
        // most, below, and only when the flag is true. A true flag with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.dialog_packet_install, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPacketInstallBinding bind(@NonNull View rootView) {
        // findViewById is generic, so each call takes its parameter's type. An ID whose view has
        // another type throws ClassCastException while binding, and an ID missing from the layout
        // stores null.
        return new DialogPacketInstallBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.iv_icon), rootView.findViewById(R.id.ll_content),
                rootView.findViewById(R.id.tv_title_detail), rootView.findViewById(R.id.tv_install),
                rootView.findViewById(R.id.tv_cancel), rootView.findViewById(R.id.tv_title));
    }
}
