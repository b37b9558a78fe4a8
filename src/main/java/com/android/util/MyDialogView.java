/*
 * A dialog and its builder that fill the dialog_commen_view layout. The dialog shows a message, an
 * optional title and either a two-button bar or a one-button bar. Setters only store values, and
 * create inflates the layout and wires it, so setters called after create have no effect on that
 * dialog.
 */
package com.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.photograph.R;

/**
 * 提示对话框 (布局 dialog_commen_view)
 */
public class MyDialogView extends Dialog {

	public MyDialogView(Context context, int theme) {
		super(context, theme);
	}

	/** 设置窗口进出动画 */
	public void setAnimation(int styleRes) {
		// The window exists only once the dialog is built, so this is called on a created dialog.
		getWindow().setWindowAnimations(styleRes);
	}

	public static class Builder {
		private Context context;
		private int titleVisibility = View.VISIBLE;
		private String message, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		/** 只有一个按钮 (MyDialogCommenView) */
		protected boolean single;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitleVisibility(int visibility) {
			titleVisibility = visibility;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public MyDialogView create() {
			final MyDialogView dialog = new MyDialogView(context, R.style.MyDialogTheme);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_commen_view, null);
			layout.findViewById(R.id.title).setVisibility(titleVisibility);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			// Exactly one of the two bars is visible, so only the buttons in that bar are wired.
			layout.findViewById(R.id.layout_button_view).setVisibility(single ? View.GONE : View.VISIBLE);
			layout.findViewById(R.id.bottom_button_view).setVisibility(single ? View.VISIBLE : View.GONE);
			if (single) {
				button(dialog, (TextView) layout.findViewById(R.id.positiveButtonone), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			} else {
				button(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
				button(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			}
			dialog.setContentView(layout);
			// The width is 80 percent of the screen, for example 864 px on a 1080 px screen; the
			// height fits the content.
			dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			return dialog;
		}

		/**
		 * A null text keeps the layout's own label. A button without a listener just dismisses,
		 * while a given listener must dismiss the dialog itself if that is wanted.
		 */
		private void button(final MyDialogView dialog, TextView view, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text != null) {
				view.setText(text);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
