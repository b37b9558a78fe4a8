/*
 * Callback that receives a parsed org.json JSONObject response through setParse.
 */
package com.android.interfaces;

import org.json.JSONObject;

public interface JsonData {

    void setParse(JSONObject response);
}
