package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.fendador.browse.widget.CustomConstraintLayout;

public final class ActivitySearchDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView searchBackImg;

    @NonNull
    public final AppCompatTextView searchDetailText;

    @NonNull
    public final CustomConstraintLayout editConsLy;

    /**
     * editConsLy comes second here but is the last field. Callers must follow this parameter
     * order. Only the root and editConsLy are ConstraintLayout types, so a swap between them may
     * still compile, because a CustomConstraintLayout passed as root is accepted if it extends
     * ConstraintLayout.
     */
    public ActivitySearchDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomConstraintLayout editConsLy, @NonNull AppCompatImageView searchBackImg,
            @NonNull AppCompatTextView searchDetailText) {
        this.rootView = rootView;
        this.searchBackImg = searchBackImg;
        this.searchDetailText = searchDetailText;
        this.editConsLy = editConsLy;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_search_detail, null, false));
    }

    @NonNull
    public static ActivitySearchDetailBinding bind(@NonNull View rootView) {
        return new ActivitySearchDetailBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.edit_cons_ly),
                rootView.findViewById(R.id.search_back_img),
                rootView.findViewById(R.id.search_detail_text));
    }
}
