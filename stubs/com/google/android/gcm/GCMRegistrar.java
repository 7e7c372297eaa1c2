/*
 * Stand-in for the GCM client library's GCMRegistrar (stubs/, not the library itself): keeps the
 * registration id that GCMBaseIntentService received. register stands in for the push service too:
 * it answers the app with the registration broadcast, whose id it makes from the sender ids and
 * the app's package.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFS = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/** Asks the push service for a registration id for these senders. */
	public static void register(Context context, String... senderIds) {
		String app = context.getPackageName();
		String id = UUID.nameUUIDFromBytes((app + ":" + TextUtils.join(",", senderIds)).getBytes()).toString();
		context.sendBroadcast(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.setPackage(app).addCategory(app).putExtra("registration_id", id));
	}

	/** The kept registration id, "" before any. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", registrationId).commit();
	}
}
