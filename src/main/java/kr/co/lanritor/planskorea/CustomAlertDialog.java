/*
 * Supplies a Builder that adds nothing to AlertDialog.Builder, so its setters and show() behave
 * exactly as the platform's.
 */
package kr.co.lanritor.planskorea;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's dialogs: a plain AlertDialog built by its Builder.
 */
public class CustomAlertDialog {

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
