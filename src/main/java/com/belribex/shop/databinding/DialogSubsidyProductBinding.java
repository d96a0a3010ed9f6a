/*
 * Binds the dialog_subsidy_product layout: a LinearLayoutCompat root with a RecyclerView, a
 * MySmartRefreshLayout, title and close texts and a NetHintView. inflate creates the tree against
 * an optional parent, adds it when attachToParent is true, and passes the root to bind, which
 * fetches the five children by id. Its fields match ActivitySubsidyProductBinding view for view,
 * and both use the ids rv_main, srl_main, tv_title, tv_close and v_hint.
 */
package com.belribex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;
import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

public final class DialogSubsidyProductBinding implements ViewBinding {
    /**
     * tvTitle and tvClose are both AppCompatTextView, so only argument order tells them apart; a
     * swap compiles and swaps their text. The refresh layout and hint view come from the browse
     * widget package.
     */
    public DialogSubsidyProductBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RecyclerView recyclerView, @NonNull MySmartRefreshLayout mySmartRefreshLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull NetHintView vHint) {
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
    public static DialogSubsidyProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams even though attachToRoot is false. When attachToParent is
        // true, addView attaches the root, so parent must not be null.
        View root = inflater.inflate(R.layout.dialog_subsidy_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSubsidyProductBinding bind(@NonNull View rootView) {
        // Ids are read in constructor order. Swapping tv_title and tv_close passes both casts, and
        // an id missing from the layout leaves its field null despite @NonNull.
        return new DialogSubsidyProductBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.rv_main), rootView.findViewById(R.id.srl_main),
                rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.tv_close),
                rootView.findViewById(R.id.v_hint));
    }
}
