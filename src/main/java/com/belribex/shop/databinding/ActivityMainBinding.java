/*
 * Holds typed references to the six views of the activity_main layout: a FrameLayout root, a
 * fragment container, a bottom bar, a MagicIndicator, an action button and a ViewPager2. inflate
 * builds the tree without a parent. bind then looks up each child by id and passes them to the
 * constructor in a fixed order.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.fendador.apps.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final LinearLayoutCompat bottomBar;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The two FrameLayout arguments are told apart only by order: the first is the root, the
     * second the fragment container.
     */
    public ActivityMainBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull MagicIndicator magicIndicator, @NonNull AppCompatButton appCompatButton, @NonNull ViewPager2 viewPager2) {
        this.rootLayout = frameLayout;
        this.fragmentContainer = frameLayout2;
        this.bottomBar = linearLayoutCompat;
        this.tabIndicator = magicIndicator;
        this.actionButton = appCompatButton;
        this.viewPager = viewPager2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // findViewById returns null for an id missing from the layout, and @NonNull does not stop
        // that null from reaching the fields. Each child must have its declared type, or the
        // generic lookup throws ClassCastException when its result is passed.
        return new ActivityMainBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.fragment_container),
                rootView.findViewById(R.id.bottom_bar), rootView.findViewById(R.id.tab_indicator),
                rootView.findViewById(R.id.action_button), rootView.findViewById(R.id.view_pager));
    }
}
