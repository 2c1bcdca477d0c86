package com.evderen.vibrator.dialog.htmldialog;

/**
 * Callbacks for dialog buttons. Overriding onDialogCancel is optional, as its default does
 * nothing.
 */
public abstract class HtmlDialogListener {

		/**
		 * Called when user presses positive button
		 */
		public abstract void onPositiveButtonPressed();

		/**
		 * Called when user presses negative button
		 */
		public abstract void onNegativeButtonPressed();

		/**
		 * Called when user cancels dialog
		 */
		public void onDialogCancel() {

		}
	}
