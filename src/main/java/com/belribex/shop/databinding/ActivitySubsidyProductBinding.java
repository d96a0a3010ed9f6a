/*
 * Binds the activity_subsidy_product layout: a LinearLayoutCompat root with a RecyclerView, a
 * MySmartRefreshLayout, title and close texts and a NetHintView. inflate creates the tree with no
 * parent. bind looks up the five children by id and passes them, with the cast root, to the
 * constructor. Callers reach each view through the public final fields.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

public final class ActivitySubsidyProductBinding implements ViewBinding {
    /**
     * Both text arguments are AppCompatTextView, so order alone separates tvTitle from tvClose;
     * swapping them compiles but shows each text in the other's place. The LinearLayoutCompat
     * becomes the root.
     */
    public ActivitySubsidyProductBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RecyclerView recyclerView, @NonNull MySmartRefreshLayout mySmartRefreshLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull NetHintView vHint) {
        this.rootLayout = linearLayoutCompat;
        this.rvMain = recyclerView;
        this.srlMain = mySmartRefreshLayout;
        this.tvTitle = appCompatTextView;
        this.tvClose = appCompatTextView2;
        this.vHint = vHint;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Declared after the constructor and getRoot, but the constructor still assigns it before any
     * use, as a blank final requires.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final RecyclerView rvMain;

    @NonNull
    public final MySmartRefreshLayout srlMain;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvClose;

    @NonNull
    public final NetHintView vHint;

    @NonNull
    public static ActivitySubsidyProductBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the returned root is unattached and its
        // layout attributes are not turned into LayoutParams.
        return bind(inflater.inflate(R.layout.activity_subsidy_product, null, false));
    }

    @NonNull
    public static ActivitySubsidyProductBinding bind(@NonNull View rootView) {
        // Swapping tv_title and tv_close here passes both AppCompatTextView casts, so nothing
        // reports the exchange. An id absent from the layout leaves its field null.
        return new ActivitySubsidyProductBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.rv_main), rootView.findViewById(R.id.srl_main),
                rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.tv_close),
                rootView.findViewById(R.id.v_hint));
    }
}
