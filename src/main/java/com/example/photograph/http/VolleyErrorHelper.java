/*
 * Turns a Volley error into a short Chinese user message by testing its type in a fixed order.
 * Server and auth errors may show the body the server sent.
 */
package com.example.photograph.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Volley  错误信息辅助类.
 */
public class VolleyErrorHelper {

    /**
     * 返回指定的错误信息.
     * @param error
     * @return
     */
    public static String getMessage(Object error) {
        // Anything not matched, including null or a non-Volley object, falls through to the
        // generic message.
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            return handleServerError(error);
        } else if (error instanceof ParseError) {
            return "解析错误";
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "请检查网络连接！";
        } else if (error instanceof TimeoutError) {
            return "请求超时！";
        } else {
        	
            return "请求错误！";
            
        }
    }
    
    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     *
     * @param err
     * @return
     */
    private static String handleServerError(Object err) {
    	
    	String errorMessage;
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        // An auth error can carry no response, which gives the generic message.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    // Only 404, 422 and 401 show the server's body, decoded with the platform
                    // default charset and trimmed; e.g. a 500 gives the stock server message.
                    String serverError = new String(response.data);
                    errorMessage = serverError.trim();
                    break;
                default:
                    errorMessage = "服务器错误！";
                    break;
            }
        } else {
            errorMessage = "请求错误！";
        }
        
        return errorMessage;
    }
}
