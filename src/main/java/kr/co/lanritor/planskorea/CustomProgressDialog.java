/*
 * Subclasses ProgressDialog without changes, and createDialog is a static factory equal to the
 * constructor that CDialog uses to build its loading indicator.
 */
package kr.co.lanritor.planskorea;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
