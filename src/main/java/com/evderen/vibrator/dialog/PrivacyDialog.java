/*
 * Shows the agreement layout in a dialog that neither the back key nor a touch outside can
 * dismiss.
 */
package com.evderen.vibrator.dialog;

import android.app.Dialog;
import android.content.Context;

import com.evderen.vibrator.R;

public class PrivacyDialog extends Dialog {


    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_argeement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }


}
