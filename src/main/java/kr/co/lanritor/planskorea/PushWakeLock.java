/*
 * Lazily creates one shared partial wake lock and acquires it with a 10000 ms timeout on every
 * call. The CPU therefore stays on until 10 s after the latest call, and the caller never releases
 * it.
 */
package kr.co.lanritor.planskorea;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake for a push message, for 10 s.
 */
public class PushWakeLock {

	private static PowerManager.WakeLock sCpuWakeLock;

	public static void acquireCpuWakeLock(Context context) {
		if (sCpuWakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushWakeLock");
		}
		sCpuWakeLock.acquire(10000);
	}
}
