/*
 * Builds a four-column grid of twelve fixed swatches in code, giving three rows. Tapping a swatch
 * passes its colour to the listener and then closes the dialog. The initial colour gets a check
 * mark only when it exactly matches a swatch's ARGB value.
 */
package com.sydanor.pdf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * A small dialog of colour swatches; picking one reports it to the listener and closes.
 */
public class SPColorPickerDialog extends Dialog {
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * All values are fully opaque ARGB; their order sets the grid order, row by row.
	 */
	private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.RED, 0xFFFF8000, Color.YELLOW,
			Color.GREEN, 0xFF008000, Color.CYAN, Color.BLUE, 0xFF800080, Color.MAGENTA};
	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	public SPColorPickerDialog(Context context, int initialColor, OnColorChangedListener listener) {
		super(context);
		mInitialColor = initialColor;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(SPResource.getIdByName(getContext(), "string", "color"));
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(4);
		// Converts 48 density-independent pixels to screen pixels: at density 2 each swatch is 96
		// px square, while the margins below stay raw pixels.
		int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
		for (final int color : COLORS) {
			Button swatch = new Button(getContext());
			swatch.setBackgroundColor(color);
			swatch.setText(color == mInitialColor ? "✓" : "");
			// Gives a white check mark on the black and blue swatches and a black one elsewhere,
			// so the mark stays readable.
			swatch.setTextColor(color == Color.BLACK || color == Color.BLUE ? Color.WHITE : Color.BLACK);
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = size;
			lp.height = size;
			lp.setMargins(4, 4, 4, 4);
			swatch.setLayoutParams(lp);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener is called before dismiss and must not be null.
					mListener.colorChanged(color);
					dismiss();
				}
			});
			grid.addView(swatch);
		}
		setContentView(grid);
	}
}
