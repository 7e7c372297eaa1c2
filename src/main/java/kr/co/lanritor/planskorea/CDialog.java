/*
 * Keeps at most one loading dialog for the whole app in a static field. showLoading creates and
 * shows one only when none is up, and hideLoading dismisses it and clears the field so the next
 * showLoading builds a fresh one.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;

/**
 * The loading indicator shown while a page loads.
 */
public class CDialog {

	private static CustomProgressDialog loading = null;

	public static void showLoading(Activity activity) {
		if (loading == null) {
			loading = CustomProgressDialog.createDialog(activity);
			loading.setMessage("");
			loading.show();
		}
	}

	public static void hideLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
