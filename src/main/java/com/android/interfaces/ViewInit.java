/*
 * Four view setup steps, each of which may throw any Exception.
 */
package com.android.interfaces;

public interface ViewInit {

	void initData() throws Exception;

	void initViewFromXML() throws Exception;

	void fillView() throws Exception;

	void initListener() throws Exception;
}
