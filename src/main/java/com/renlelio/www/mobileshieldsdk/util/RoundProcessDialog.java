/*
 * Shows a modal progress popup built in code: a translucent rounded panel holding a spinner, a
 * hidden image and a caption. Each show method creates an AlertDialog, shows it and then swaps in
 * the generated layout. changeRoundProcessText switches the panel from spinner to image with new
 * text, and dissmissProcessDialog closes the dialog and drops the reference. Both show methods
 * create no dialog unless ConstantPartOfURL.view_switch equals "0". The panel root is static and
 * shared by all instances, while the child views belong to each instance.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RoundProcessDialog {

	private AlertDialog mDialog;

	/**
	 * Static, so a generateLayout call on any instance replaces it; setContentView therefore has
	 * to follow generateLayout directly, as the show methods do.
	 */
	private static LinearLayout mainLL;
	ProgressBar progressBar;
	ImageView imageView;
	TextView textView;

	public void showRoundProcessDialog(Context mContext) {
		// Changes the theme of the passed Context itself, and runs even when the check below skips
		// the dialog.
		mContext.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		if ("0".equals(ConstantPartOfURL.view_switch)) {
		mDialog = new AlertDialog.Builder(mContext).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier. Touches outside cannot close it,
		// but the back key can.
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		// An empty ColorDrawable is transparent, so only the rounded panel from
		// LayoutUtil.getLoadShape shows.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

		generateLayout(mContext);
		mDialog.setContentView(mainLL);
		}
	}

	/**
	 * A show call must have built the views first, or these fields are null. The spinner is hidden
	 * and the image shown above the new text.
	 */
	public void changeRoundProcessText(String str) {
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		textView.setText(str);
	}

	public void showRoundProcessDialogloading(Context mContext) {
		mContext.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		if ("0".equals(ConstantPartOfURL.view_switch)) {
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

		generateLayout(mContext);
		mDialog.setContentView(mainLL);
		// Zero height plus INVISIBLE takes the caption out of view, so the panel shows just the
		// spinner.
		textView.setHeight(0);
		textView.setVisibility(View.INVISIBLE);
		}
	}

	public void dissmissProcessDialog(Context mContext) {
		// After the first call clears the reference, further calls do nothing; the Context
		// parameter is unused.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (mDialog == null) {
			return;
		}

	}

	private void generateLayout(Context mContext) {
		mainLL = new LinearLayout(mContext);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainLL.setLayoutParams(mainLayoutParams);
		mainLL.setOrientation(LinearLayout.VERTICAL);
		mainLL.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLL.setBackgroundDrawable(LayoutUtil.getLoadShape(mContext));

		progressBar = new ProgressBar(mContext);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.setMargins(LayoutUtil.dip2px(mContext, 20), LayoutUtil.dip2px(mContext, 10), LayoutUtil.dip2px(mContext, 20),
				0);
		progressBarParams.gravity = Gravity.CENTER_HORIZONTAL;
		progressBar.setLayoutParams(progressBarParams);
		progressBar.setIndeterminate(false);
		mainLL.addView(progressBar);

		imageView = new ImageView(mContext);
		// Loaded from assets/zhengshu.png; if that fails, the drawable is null and the 60×40 dp
		// view shows no image once made visible.
		BitmapDrawable drawable = LayoutUtil.getBitMapDrawable(mContext, "zhengshu");
		imageView.setBackgroundDrawable(drawable);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(mContext, 60)
				, LayoutUtil.dip2px(mContext, 40));
		imageViewParams.setMargins(LayoutUtil.dip2px(mContext, 20), LayoutUtil.dip2px(mContext, 10), LayoutUtil.dip2px(mContext, 20),
				0);
		imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(imageViewParams);
		imageView.setVisibility(View.GONE);
		mainLL.addView(imageView);

		textView = new TextView(mContext);
		mainLayoutParams.setMargins(0, LayoutUtil.dip2px(mContext, 10), 0,  LayoutUtil.dip2px(mContext, 10));
		textView.setLayoutParams(mainLayoutParams);
		textView.setTextColor(Color.parseColor("#ffffff"));
		textView.setText("证书下载");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		mainLL.addView(textView);
	}
}
