/*
 * Four callbacks for a named action's start, finish, success and error, each carrying an Object
 * payload, with no error-data hook.
 */
package com.android.interfaces;

public interface HttpActionListener {
  public void handleActionStart(String action, Object obj);

  public void handleActionFinish(String action,  Object obj);

  public void handleActionSuccess(String action, Object obj);

  public void handleActionError(String action,  Object obj);

}
