/*
 * Receives push messages and forwards them to GCMIntentService, keeping the CPU awake until the
 * service is done. Each forwarded intent carries a numbered id. The matching partial wake lock is
 * kept in a static table until completeWakefulIntent releases it by that id.
 */
package com.peltatra.smartroom02;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * プッシュメッセージを受けてGCMIntentServiceを起動する
 * サービスがcompleteWakefulIntentを呼ぶまで端末を起こしておく。
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {
	private static final String EXTRA_WAKE_LOCK_ID = "com.peltatra.smartroom02.wakelockid";
	/**
	 * Static so the service can release a lock by id. All access is synchronized on this table.
	 */
	private static final SparseArray<PowerManager.WakeLock> mWakeLocks = new SparseArray<PowerManager.WakeLock>();
	/**
	 * Starts at 1, so the id 0 that completeWakefulIntent treats as "none" is not handed out at
	 * first.
	 */
	private static int mNextId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName comp = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
		// The incoming intent itself is redirected to the service, keeping its push data as
		// extras.
		Intent service = intent.setComponent(comp);
		synchronized (mWakeLocks) {
			int id = mNextId++;
			service.putExtra(EXTRA_WAKE_LOCK_ID, id);
			// A lock is taken only when the service was found and started. Otherwise no lock is
			// stored for this id.
			if (context.startService(service) != null) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "smartroom02:gcm");
				wakeLock.setReferenceCounted(false);
				// The lock is not reference-counted and times out after 60 seconds, so it is
				// dropped even if release is never called.
				wakeLock.acquire(60 * 1000);
				mWakeLocks.put(id, wakeLock);
			}
		}
	}

	/**
	 * onReceiveで取った端末の起動状態を解除する
	 */
	public static boolean completeWakefulIntent(Intent intent) {
		// Intents that did not pass through onReceive carry no id and return false.
		int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
		if (id == 0) {
			return false;
		}
		synchronized (mWakeLocks) {
			PowerManager.WakeLock wakeLock = mWakeLocks.get(id);
			if (wakeLock == null) {
				return false;
			}
			// Releasing and removing the lock under the table lock means a second call with the
			// same intent returns false.
			wakeLock.release();
			mWakeLocks.remove(id);
			return true;
		}
	}
}
