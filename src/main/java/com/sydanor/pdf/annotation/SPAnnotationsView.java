package com.sydanor.pdf.annotation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sydanor.pdf.SPColorPickerDialog;
import com.sydanor.pdf.SPResource;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.viewer.SPView;

/**
 * The class implements the FreeText annotation and Text annotation view.<br>
 */
public class SPAnnotationsView extends ViewGroup implements View.OnClickListener {

	/**
	 * The enum define type of Text annotation.<br>
	 * <li>{@link CommentsType#Text}: Text</li>
	 * <li>{@link CommentsType#FreeText}: FreeText</li>
	 */
	public enum CommentsType {

		/** text */
		Text,

		/** freetext */
		FreeText
	};

	/**
	 * Interface definition for a callback to be invoked when the annotation view
	 * clicked.<br>
	 * This callback is used to connect to a {@link OnFinishedListener} to process
	 * the Annotation.<br>
	 */
	public interface OnFinishedListener {

		/**
		 * Carry out behavior associated with the original Annotation when the button
		 * is pressed.<br>
		 * 
		 * @param view the annotation view that finished
		 */
		public abstract void OnFinished(View view);
	}

	/**
	 * Set behavior associated with the original Annotation when the button is
	 * pressed.<br>
	 * 
	 * @param savedListener Interface definition for a callback to be invoked when
	 *                      the save button clicked
	 */
	public void setOnFinishedListener(OnFinishedListener savedListener) {
		mOnFinishedListener = savedListener;
	}

	/**
	 * Listener notified when the annotation view has finished its work.<br>
	 */
	private OnFinishedListener mOnFinishedListener;

	/**
	 * The default override performClick method.<br>
	 * 
	 * @see #onTouchEvent(MotionEvent)
	 * 
	 * @return True if clicked success
	 */
	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * Consumes every touch so that events never reach the document view underneath while this
	 * overlay is shown; the action branches do nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		performClick();
		int act = event.getAction() & MotionEvent.ACTION_MASK;

		if (act == MotionEvent.ACTION_DOWN) {

		} else if (act == MotionEvent.ACTION_MOVE) {

		} else if (act == MotionEvent.ACTION_CANCEL || act == MotionEvent.ACTION_UP) {

		}
		return true;
	}

	/** Define variable mContext of Viewgroup type Context. */
	private Context mContext;

	/** Define variable mDocView of Viewgroup type SPView. */
	private SPView mDocView;

	/** Define variable mType of Viewgroup type CommentsType. */
	private CommentsType mType;

	/** Define variable mLayout of Viewgroup type LinearLayout. */
	private LinearLayout mLayout;

	/** Define variable mInflater of Viewgroup type LayoutInflater. */
	private LayoutInflater mInflater;

	/** Define variable mPageIndex of Viewgroup type int. */
	private int mPageIndex;

	/** Define variable mFreeTextPos of Viewgroup type PointF. */
	private PointF mFreeTextPos;

	/** Define variable mColorPickerDlg of Viewgroup type SPColorPickerDialog. */
	private SPColorPickerDialog mColorPickerDlg;

	/** Define variable mFreeTextEdit of Viewgroup type EditText. */
	private EditText mFreeTextEdit;

	/** Define variable mSeekBar of Viewgroup type SeekBar. */
	private SeekBar mSeekBar;

	/** Define variable mStamp of Viewgroup type SPAnnotation. */
	private SPAnnotation mStamp;

	/** Font color. */
	private int mFontColor = Color.BLACK;

	/** Font size. */
	private int mFontSize = 12;

	/** True when an existing annotation is being edited. */
	private boolean mEditState = false;

	private boolean mFontSizeChanged = false;

	private boolean mFontColorChanged = false;

	private SharedPreferences mSharedPreferences;

	/**
	 * The constructor of SPAnnotationsView.This is a view that spans the entire
	 * screen, but contains its display as centered, in order to implement both
	 * freetext and text annotation.<br>
	 * 
	 * @param context   The view runs in the context
	 * @param view      Receive and put each Text annotation into the view
	 * @param type      Text annotation type
	 * @param pageIndex Current page index
	 * @param pos       Current page position
	 */
	public SPAnnotationsView(Context context, SPView view, CommentsType type, int pageIndex, PointF pos) {
		super(context);
		mContext = context;
		mDocView = view;
		mFreeTextPos = pos;
		mPageIndex = pageIndex;
		mType = type;

		setBackgroundColor(Color.argb(100, 0, 0, 0));

		mInflater = LayoutInflater.from(context);

		int id = SPResource.getIdByName(mContext, "layout", "sp_popup_view");
		mLayout = (LinearLayout) mInflater.inflate(id, this, false);
		addView(mLayout);

		id = SPResource.getIdByName(mContext, "id", "cancelBtn");
		mLayout.findViewById(id).setOnClickListener(this);

		id = SPResource.getIdByName(mContext, "id", "saveBtn");
		mLayout.findViewById(id).setOnClickListener(this);

		id = SPResource.getIdByName(mContext, "id", "colorBtn");
		mLayout.findViewById(id).setOnClickListener(this);

		id = SPResource.getIdByName(mContext, "id", "fontSizeBtn");
		mLayout.findViewById(id).setOnClickListener(this);

		id = SPResource.getIdByName(mContext, "id", "delBtn");
		mLayout.findViewById(id).setOnClickListener(this);

		// Save starts disabled and is only enabled by the text watcher once the edit box holds
		// text, so an empty annotation cannot be saved.
		id = SPResource.getIdByName(mContext, "id", "saveBtn");
		mLayout.findViewById(id).setEnabled(false);

		// Font color and size persist across views in the "com.sydanor.pdf" preferences, so a new
		// annotation starts with the last values the user picked.
		mSharedPreferences = mContext.getSharedPreferences("com.sydanor.pdf", Context.MODE_PRIVATE);
		mFontColor = mSharedPreferences.getInt("FontColor", Color.BLACK);
		mFontSize = mSharedPreferences.getInt("FontSize", 12);

		// Text (note) annotations carry no font, so their color and font size buttons are hidden
		// but keep their space in the layout.
		if (mType == CommentsType.Text) {
			id = SPResource.getIdByName(mContext, "id", "colorBtn");
			Button del = (Button) mLayout.findViewById(id);
			del.setVisibility(View.INVISIBLE);

			id = SPResource.getIdByName(mContext, "id", "fontSizeBtn");
			del = (Button) mLayout.findViewById(id);
			del.setVisibility(View.INVISIBLE);
		}

		id = SPResource.getIdByName(mContext, "id", "editContent");
		mFreeTextEdit = (EditText) mLayout.findViewById(id);
		mFreeTextEdit.requestFocus();
		InputMethodManager inputMgr = (InputMethodManager) mFreeTextEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Opens the soft keyboard right away so the user can type into the focused edit box.
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		mFreeTextEdit.addTextChangedListener(new TextWatcher() {
			private Button saveButton;

			// The save button is looked up once and cached in this watcher.
			public void afterTextChanged(Editable editable) {
				if (saveButton == null) {
					int id = SPResource.getIdByName(mContext, "id", "saveBtn");
					saveButton = (Button) mLayout.findViewById(id);
				}

				String action = editable.toString();
				if (action == null || action.equals("")) {
					saveButton.setEnabled(false);

				} else {
					saveButton.setEnabled(true);
				}
			}

			public void beforeTextChanged(CharSequence editable, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence editable, int start, int before, int count) {

			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			int w = mLayout.getMeasuredWidth();
			int h = mLayout.getMeasuredHeight();

			int cl, ct;

			// Centers the popup inside this full-screen view; for example l=0, r=1080, w=540 gives
			// cl=270.
			cl = l + (r - l - w) / 2;
			ct = t + (b - t - h) / 2;

			mLayout.layout(cl, ct, cl + w, ct + h);
		}
	}

	@Override
	protected void onMeasure(int wsms, int hsms) {
		int w = MeasureSpec.getSize(wsms);
		int h = MeasureSpec.getSize(hsms);

		// The popup may take at most half the width and a third of the height; this view itself
		// fills the whole area it is given.
		mLayout.measure(MeasureSpec.makeMeasureSpec(w / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h / 3, MeasureSpec.AT_MOST));

		setMeasuredDimension(w, h);

		super.onMeasure(wsms, hsms);
	}

	/**
	 * Monitor and process the button clicked.<br>
	 */
	public void onClick(View v) {

		// The keyboard is hidden for every button, including the ones that open a dialog and
		// return early.
		InputMethodManager imm = (InputMethodManager) mFreeTextEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mFreeTextEdit.getWindowToken(), 0);

		int id = v.getId();

		if (id == SPResource.getIdByName(mContext, "id", "delBtn")) {
			if (mStamp != null) {
				int pageIndex = mStamp.getPageIndex();
				mStamp.delete();
				mDocView.getDocument().refreshPage(pageIndex, false);
				mDocView.refresh(pageIndex);
			}

		} else if (id == SPResource.getIdByName(mContext, "id", "saveBtn")) {
			String contents = mFreeTextEdit.getText().toString();

			// Editing an existing annotation changes only what the user touched: color and size
			// are written only when their flags were set while in edit state.
			if (mEditState && mStamp != null) {
				if (mFontColorChanged) {
					// The annotation takes color channels in the range 0 to 1; for example a red
					// value of 255 becomes 1.0.
					float colorR = Color.red(mFontColor) / 255f;
					float colorG = Color.green(mFontColor) / 255f;
					float colorB = Color.blue(mFontColor) / 255f;
					mStamp.setFontColor(colorR, colorG, colorB);
				}

				if (mFontSizeChanged) {
					mStamp.setFontSize(mFontSize);
				}
				mStamp.setContents(contents);
				mStamp.updateAppearance();

				int pageIndex = mStamp.getPageIndex();
				mDocView.getDocument().refreshPage(pageIndex, false);
				mDocView.refresh(pageIndex);

				if (mOnFinishedListener != null)
					mOnFinishedListener.OnFinished(this);
				// Returns at once, so the new-annotation code below never runs for an edited one.
				return;
			}

			// Converts the tap position in place from view to page user coordinates, so
			// mFreeTextPos no longer holds view coordinates after a save.
			mDocView.coordinateViewToUser(mPageIndex, mFreeTextPos);
			// A FreeText box starts at 12 by 12 user units from the tap point.
			float[] rect = new float[] { mFreeTextPos.x, mFreeTextPos.y, mFreeTextPos.x + 12, mFreeTextPos.y + 12 };
			float colorR = Color.red(mFontColor) / 255f;
			float colorG = Color.green(mFontColor) / 255f;
			float colorB = Color.blue(mFontColor) / 255f;
			SPPage page = mDocView.getDocument().getPages().getPage(mPageIndex);
			SPAnnotation stamp = null;

			if (mType == CommentsType.FreeText) {
				stamp = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_FREE_TEXT);
				stamp.setFontColor(colorR, colorG, colorB);
				stamp.setFontSize(mFontSize);
			} else {
				stamp = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_TEXT);
				// A Text note gets a 20 by 18 rectangle centered on the tap point.
				rect[0] = mFreeTextPos.x - 10;
				rect[1] = mFreeTextPos.y - 9;
				rect[2] = mFreeTextPos.x + 10;
				rect[3] = mFreeTextPos.y + 9;
			}

			// Matches the page rotation so the annotation appears upright with the page.
			stamp.setRotation(page.getRotation());
			stamp.setContents(contents);
			stamp.setRect(rect);
			stamp.setBorderWidth(0);
			stamp.updateAppearance();
			// Releases the page handle once the annotation is written and before the view is
			// refreshed.
			page.free();

			mDocView.getDocument().refreshPage(mPageIndex, false);
			mDocView.refresh(mPageIndex);

		} else if (id == SPResource.getIdByName(mContext, "id", "colorBtn")) {
			// A color pick is saved to preferences straight away, even if the annotation is later
			// cancelled.
			mColorPickerDlg = new SPColorPickerDialog(mContext, mFontColor, new SPColorPickerDialog.OnColorChangedListener() {
				public void colorChanged(int color) {
					mFontColor = color;
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putInt("FontColor", color);
					editor.commit();

					if (mEditState) {
						mFontColorChanged = true;
					}
				}
			});
			mColorPickerDlg.show();
			// Returns without notifying the listener so the popup stays open while the dialog is
			// up.
			return;

		} else if (id == SPResource.getIdByName(mContext, "id", "fontSizeBtn")) {

			View layout = mInflater.inflate(SPResource.getIdByName(mContext, "layout", "sp_border_width"), null);
			mSeekBar = (SeekBar) layout.findViewById(SPResource.getIdByName(mContext, "id", "seekBar"));
			final TextView infoView = (TextView) layout.findViewById(SPResource.getIdByName(mContext, "id", "showFont"));

			// The seek bar runs 0 to 36 with an offset of 6, so font sizes range from 6 to 42; a
			// size of 12 sits at progress 6.
			mSeekBar.setMax(36);
			mSeekBar.setProgress(mFontSize - 6);
			mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					infoView.setText(String.valueOf(seekBar.getProgress() + 6));
				}
			});
			infoView.setText(String.valueOf(mFontSize));

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(mContext.getString(SPResource.getIdByName(mContext, "string", "font_size")));
			builder.setView(layout);
			builder.setPositiveButton(this.getResources().getString(SPResource.getIdByName(mContext, "string", "ok")), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The size is read from the bar only when OK is pressed; Cancel keeps the
					// previous size.
					mFontSize = mSeekBar.getProgress() + 6;
					SharedPreferences.Editor editor = mSharedPreferences.edit();
					editor.putInt("FontSize", mFontSize);
					editor.commit();

					if (mEditState) {
						mFontSizeChanged = true;
					}
				}
			});
			builder.setNegativeButton(this.getResources().getString(SPResource.getIdByName(mContext, "string", "cancel")), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.show();
			return;
		}

		// Reached after delete, save of a new annotation, and cancel; the listener is expected to
		// close this view.
		if (mOnFinishedListener != null)
			mOnFinishedListener.OnFinished(this);
	}

	/**
	 * Reset stamp's edit status.<br>
	 * 
	 * @param isEdit True when an existing annotation is being edited.
	 */
	public void setEditState(boolean isEdit) {
		mEditState = isEdit;
	}

	/**
	 * Define stamp as the annotation being processed in edit process.<br>
	 * 
	 * @param stamp Text annotation will be processed
	 */
	public void setEditAnnotation(SPAnnotation stamp) {
		// The stamp must not be null, since its contents are read at once.
		mStamp = stamp;
		mFreeTextEdit.setText(mStamp.getContents());

		// When a note is edited, Delete replaces Cancel and Save is enabled right away, because
		// the loaded text may already be non-empty.
		if (mType == CommentsType.Text) {
			int id = SPResource.getIdByName(mContext, "id", "delBtn");
			Button delete = (Button) mLayout.findViewById(id);
			delete.setVisibility(View.VISIBLE);

			id = SPResource.getIdByName(mContext, "id", "cancelBtn");
			Button cancel = (Button) mLayout.findViewById(id);
			cancel.setVisibility(View.INVISIBLE);

			id = SPResource.getIdByName(mContext, "id", "fontSizeBtn");
			Button fontsize = (Button) mLayout.findViewById(id);
			fontsize.setVisibility(View.INVISIBLE);

			id = SPResource.getIdByName(mContext, "id", "colorBtn");
			Button color = (Button) mLayout.findViewById(id);
			color.setVisibility(View.INVISIBLE);

			id = SPResource.getIdByName(mContext, "id", "saveBtn");
			Button savebtn = (Button) mLayout.findViewById(id);
			savebtn.setEnabled(true);
		} else if (mType == CommentsType.FreeText) {
			// FreeText edits start from the stamp's own color and size instead of the stored
			// preferences.
			mFontColor = mStamp.getFontColor();
			mFontSize = (int) mStamp.getFontSize();
		}
	}

}
