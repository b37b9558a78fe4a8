/*
 * A builder that makes MyDialogView show one button instead of two.
 */
package com.android.util;

import android.content.Context;

/**
 * 单按钮提示对话框
 */
public class MyDialogCommenView {

	public static class Builder extends MyDialogView.Builder {

		public Builder(Context context) {
			super(context);
			single = true;
		}
	}
}
