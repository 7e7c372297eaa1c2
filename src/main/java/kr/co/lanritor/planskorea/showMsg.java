/*
 * Reads the title and msg extras of its intent into a non-cancelable dialog. Its only button
 * finishes the activity, so the back key can't dismiss the dialog on its own.
 */
package kr.co.lanritor.planskorea;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows a push message (extras "title" and "msg") in a dialog.
 */
public class showMsg extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		new CustomAlertDialog.Builder(this)
				.setTitle(b.getString("title"))
				.setMessage(b.getString("msg"))
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.show();
	}
}
