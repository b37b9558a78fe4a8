/*
 * Module name constants; USER ends with '?' so query parameters can follow directly.
 */
package com.android.sytem;

public class Mod {

	public static final String FAVORITE = "favorite";
	public static final String COMMENT = "comment";
	public static final String USER = "/user/send_code?";
	public static final String ORDER = "order";

}
