// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface): registers locally, no push.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/** Gives this install a registration id once: package name hash plus a random part, kept. */
	public static void init(Context context) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains("registration_id")) {
			String id = Integer.toHexString(context.getPackageName().hashCode()) + UUID.randomUUID().toString().substring(0, 8);
			sp.edit().putString("registration_id", id).commit();
		}
		if (debug) {
			Log.d("JPush", "registration id " + getRegistrationID(context));
		}
	}

	/**
	 * Filled as soon as init returns, while JPush fills it only after its server registration
	 * succeeds.
	 */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString("registration_id", "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
	}
}
