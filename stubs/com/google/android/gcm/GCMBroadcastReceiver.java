/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (stubs/, not the library itself):
 * hands the push service's broadcasts to the app's GCMIntentService (the package's name +
 * ".GCMIntentService").
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
