package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendador.browse.widget.LinesFlexboxLayout;

/**
 * Binds the search screen. Each view field is final and set once in the constructor; no inflate
 * method exists, so callers supply every view.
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
     * Parameter order differs from field order. Callers must follow this signature exactly. Three
     * AppCompatImageView and two RelativeLayout parameters share a type, so passing backButton,
     * clearButton and deleteButton, or searchBar and recommendLayout, in the wrong slots still
     * compiles and wires the wrong views.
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
}
