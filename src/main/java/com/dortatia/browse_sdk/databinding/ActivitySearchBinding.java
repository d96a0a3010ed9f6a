/*
 * Binds the search screen's views. inflate builds the layout with no parent and hands its root to
 * bind, which looks up each child by ID and passes them to the constructor. The constructor only
 * stores its arguments, so the argument order in bind is all that ties each ID to its field. That
 * order follows the constructor's parameters, not the field list.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortatia.browse_sdk.R;
import com.fendador.browse.widget.LinesFlexboxLayout;

/**
 * Binds the search screen. Each view field is final and set once in the constructor. The four
 * clickable views keep the IDs the click handler switches on: backButton is search_back_img,
 * clearButton search_delet_img (history), deleteButton search_edit_delete_img (input) and
 * cancelText search_tv.
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RelativeLayout searchBar;

    @NonNull
    public final AppCompatImageView clearButton;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinesFlexboxLayout flexboxLayout;

    @NonNull
    public final AppCompatImageView deleteButton;

    @NonNull
    public final RelativeLayout recommendLayout;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Three parameters are AppCompatImageView (back, history clear, input delete), and searchBar
     * and recommendLayout share RelativeLayout with the root. Swapping two of the same type
     * compiles but binds the wrong view: for example, passing search_delet_img in the backButton
     * slot stores the history clear image as backButton.
     */
    public ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatEditText searchInput,
            @NonNull ConstraintLayout container, @NonNull RelativeLayout searchBar,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView clearButton,
            @NonNull AppCompatImageView deleteButton, @NonNull LinesFlexboxLayout flexboxLayout,
            @NonNull RelativeLayout recommendLayout, @NonNull ScrollView scrollView,
            @NonNull AppCompatTextView cancelText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchBar = searchBar;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.cancelText = cancelText;
        this.scrollView = scrollView;
        this.flexboxLayout = flexboxLayout;
        this.deleteButton = deleteButton;
        this.recommendLayout = recommendLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is not attached, and its layout_ attributes are ignored
        // because no parent can turn them into layout parameters.
        return bind(inflater.inflate(R.layout.activity_search, null, false));
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // search_input comes second and search_tv last, to match the constructor. findViewById is
        // generic, so each result takes the type of the parameter it fills, and an ID whose view
        // has another type throws ClassCastException here. An ID the layout lacks yields null,
        // which is stored without a check, unlike the fl_main check in ActivityDetailBinding.
        return new ActivitySearchBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.search_input), rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.search_bar), rootView.findViewById(R.id.search_back_img),
                rootView.findViewById(R.id.search_delet_img),
                rootView.findViewById(R.id.search_edit_delete_img),
                rootView.findViewById(R.id.flexbox_layout),
                rootView.findViewById(R.id.recommend_layout),
                rootView.findViewById(R.id.scroll_view), rootView.findViewById(R.id.search_tv));
    }
}
