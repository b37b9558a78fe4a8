// Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update server, a check answers "no update".
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Reports status 1 (no update; 0 update, 2 no wifi, 3 timeout) to the listener on the main thread. */
	public static void forceUpdate(Context context) {
		final UmengUpdateListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onUpdateReturned(1, null);
				}
			});
		}
	}

	/** Never reached: no check reports an update. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
