/*
 * A modal dialog showing the agreement layout, which neither the back key nor an outside touch can
 * dismiss.
 */
package com.evderen.vibrator.activity.fragment.cream.dialog;

import android.app.Dialog;
import android.content.Context;

import com.evderen.vibrator.R;

public class PrivacyDialogCream extends Dialog {

    public PrivacyDialogCream(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_argeement_cream);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
