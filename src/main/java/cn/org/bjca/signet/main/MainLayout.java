/*
 * Root view that fills its parent, has an almost transparent background, and holds one WebView
 * that also fills the whole layout.
 */
package cn.org.bjca.signet.main;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * 主界面视图
 * 
 */
public final class MainLayout extends LinearLayout {
	public MainLayout(Context context) {
		super(context);
		initWebView(context);
	}

	private void initWebView(Context context) {
		super.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));// 显示根View设置
		// An alpha of 0x01 out of 0xFF leaves the background nearly, not fully, see-through.
		super.setBackgroundColor(0x01000000);// 透明

		WebView webView = new WebView(context);
		webView.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
		super.addView(webView);
	}

}
