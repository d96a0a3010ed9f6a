/*
 * Shared click listener that routes a click to a static handler chosen by type, casting target to
 * that handler's class. BrandAlertDialog uses type 0 with its host activity. Types 1 to 4 map to
 * the imported dialog and fragment classes, and any other type falls to the default NetHintView
 * handler.
 */
package com.heytap.msp.sdk.brand.util;

import android.app.Activity;
import android.view.View;

import com.belribex.shop.ui.dialog.OperationDialogFragment;
import com.belribex.shop.ui.dialog.UpdateDialogFragment;
import com.belribex.shop.ui.mine.MineFragment;
import com.fendador.browse.ui.dialog.AppInstallDialog;
import com.fendador.browse.widget.NetHintView;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // A target that does not match the class for its type fails with ClassCastException at the
        // cast.
        switch (type) {
            default:
                NetHintView.handleClick((NetHintView)target, v);
                break;
            case 4:
                AppInstallDialog.handleClick((AppInstallDialog)target, v);
                break;
            case 3:
                MineFragment.handleClick((MineFragment)target, v);
                break;
            case 2:
                UpdateDialogFragment.handleClick((UpdateDialogFragment)target, v);
                break;
            case 1:
                OperationDialogFragment.handleClick((OperationDialogFragment)target, v);
                break;
            case 0:
                BrandAlertDialog.onConfirmClick((Activity)target, v);
                break;
        }
    }
}
