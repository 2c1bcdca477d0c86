package com.evderen.vibrator.dialog.htmldialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import java.util.Scanner;

/**
 * Dialog that shows an HTML page from res/raw, with optional positive and negative buttons whose
 * presses, and a cancel, go to the HtmlDialogListener.
 */
public class HtmlDialog extends DialogFragment {
    private static final String TAG = "HtmlDialog";
    private FragmentManager fragmentManager;
    private HtmlDialogListener listener;
    private int htmlResId;
    private String title;
    private boolean showNegativeButton;
    private String negativeButtonText;
    private boolean showPositiveButton;
    private String positiveButtonText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(Html.fromHtml(readHtml()));
        if (showPositiveButton) {
            builder.setPositiveButton(positiveButtonText,
                    (dialog, which) -> listener.onPositiveButtonPressed());
        }
        if (showNegativeButton) {
            builder.setNegativeButton(negativeButtonText,
                    (dialog, which) -> listener.onNegativeButtonPressed());
        }
        return builder.create();
    }

    private String readHtml() {
        Scanner scanner = new Scanner(getResources().openRawResource(htmlResId), "UTF-8");
        String html = scanner.useDelimiter("\\A").next();
        scanner.close();
        return html;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onDialogCancel();
    }

    public void show() {
        show(fragmentManager, TAG);
    }

    public static class Builder {
        private final HtmlDialog dialog = new HtmlDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setListener(HtmlDialogListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setHtmlResId(int htmlResId) {
            dialog.htmlResId = htmlResId;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setShowNegativeButton(boolean show) {
            dialog.showNegativeButton = show;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            dialog.negativeButtonText = text;
            return this;
        }

        public Builder setShowPositiveButton(boolean show) {
            dialog.showPositiveButton = show;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            dialog.positiveButtonText = text;
            return this;
        }

        public HtmlDialog build() {
            return dialog;
        }
    }
}
