/*
 * Five callbacks for a named action's start, finish, success, error and error-data, each carrying
 * an Object payload.
 */
package com.android.interfaces;

public interface HttpActionHandle {
	void handleActionStart(String action, Object obj);

	void handleActionFinish(String action, Object obj);

	void handleActionSuccess(String action, Object obj);

	void handleActionError(String action, Object obj);

	void handleActionErrorData(String action, Object obj);
}
