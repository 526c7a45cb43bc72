/*
 * Lays an EditText over a form field on a page view so the user can edit its value in place. The
 * constructor inflates the layout, places and sizes the box from the field rectangle converted to
 * view coordinates, shows the keyboard, and then applies multiline, max-length and alignment from
 * the field info. While the user types, the font is shrunk until the text fits the box width. When
 * the box loses focus, a changed value is written back to the field and the page is refreshed in
 * both the document and the view.
 */
package com.sydanor.pdf.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sydanor.pdf.SPResource;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPFieldInfo;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;

public class SPFieldFromEditView extends ViewGroup {
    private static final String LOG_TAG = "SPFieldFormEditView";
	private SPDocument mDocView;
    private SPView mPageView;
    private SPField mField;

    private EditText mFormEdit;
    /**
     * Holds the field value captured at construction, with null turned into "", and is compared
     * against the text on focus loss.
     */
    private String mLastFieldValue;
    private Context mContext;
    private SPFieldInfo mFieldInfo;
    private Paint mPaint;
    private RelativeLayout mLayout;
    
    /**
     * Both sizes are before zoom; refitText multiplies them by the page view's zoom.
     */
    private float maxTextSize;
    private float minTextSize;
    private static float DEFAULT_MIN_TEXT_SIZE = 5;
    private static float DEFAULT_MAX_TEXT_SIZE = 18;
    
    
    
	public SPFieldFromEditView(Context context, SPView pageview, SPDocument docview, SPField field) {
		super(context);
		this.mContext = context;
		this.mPageView = pageview;
    	this.mDocView = docview;
    	this.mField = field;
    	
		// initalize must run first because it creates mFormEdit, which the next two calls use.
		// getFieldInfo runs after setProperty has set the text, so the caret lands at its end.
		initalize();
    	setProperty();
    	getFieldInfo();
	}
	
	private void initalize() {
    	mLastFieldValue = mField.getValue();
    	if (mLastFieldValue == null)
    		mLastFieldValue = "";
    	
		mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				SPResource.getIdByName(mContext, "layout", "sp_fieldform_view"), this, false);
		addView(mLayout);
		
		mFormEdit = (EditText)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "fieldFormEdit"));
		initFontProperty();
		
		mFormEdit.addTextChangedListener(myFormEditTextWatcher);
	}
	
	private void getFieldInfo() {
		if (mField.isMulitiline()) {
			mFormEdit.setSingleLine(false);
		} else {
			mFormEdit.setSingleLine(true);
		}
		
		mFormEdit.setSelection(mFormEdit.getText().length());
    	mFieldInfo = mField.getFieldInfo();
    	
    	// A max length of zero means no limit, so no filter is installed.
    	if (mFieldInfo.mMaxlen != 0) {
    		mFormEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mFieldInfo.mMaxlen) });
    	}
    	
    	// Alignment codes 0, 1 and 2 act as left/center/right and top/center/bottom. Any other
    	// pair keeps the gravity from the layout.
    	if (mFieldInfo.mHalign == 0 && mFieldInfo.mValign == 0)
    	{
    		mFormEdit.setGravity(Gravity.LEFT);
    	}
    	else if (mFieldInfo.mHalign == 1 && mFieldInfo.mValign == 0)
    	{
			mFormEdit.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    	}
    	else if (mFieldInfo.mHalign == 2 && mFieldInfo.mValign == 0)
    	{
			mFormEdit.setGravity(Gravity.TOP|Gravity.RIGHT);
    	}
    	else if (mFieldInfo.mHalign == 0 && mFieldInfo.mValign == 1)
    	{
			mFormEdit.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    	}
    	else if (mFieldInfo.mHalign == 1 && mFieldInfo.mValign == 1)
    	{
			mFormEdit.setGravity(Gravity.CENTER);    	
    	}
    	else if (mFieldInfo.mHalign == 2 && mFieldInfo.mValign == 1)
    	{
			mFormEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);    	
    	}
    	else if (mFieldInfo.mHalign == 0 && mFieldInfo.mValign == 2)
    	{
			mFormEdit.setGravity(Gravity.BOTTOM);
    	}
    	else if (mFieldInfo.mHalign == 1 && mFieldInfo.mValign == 2)
    	{
			mFormEdit.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    	}
    	else if (mFieldInfo.mHalign == 2 && mFieldInfo.mValign == 2)
    	{
			mFormEdit.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
    	}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    Log.d(LOG_TAG, "onSizeChanged...");
	    // Height-only changes don't alter the width available for text, so no refit is done for
	    // them.
	    if (w != oldw) {
	        refitText(mFormEdit.getText().toString(), w);
	    }
	}
	
    private void initFontProperty() {
        Log.d(LOG_TAG, "initialise...");
        mPaint = new Paint();
        mPaint.set(mFormEdit.getPaint());

        // For example, a 48 px default text size gives 6; a 32 px size gives 4, which is at most
        // the minimum, so 18 is used.
        maxTextSize = mFormEdit.getTextSize()/8;
        if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE)
            maxTextSize = DEFAULT_MAX_TEXT_SIZE; 
        
        minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }
    
    /**
     * Starts at maxTextSize and steps down by 4 while the text is wider than the box less padding.
     * The final size times zoom is applied to the EditText.
     */
    private void refitText(String text, int textWidth) {
        Log.d(LOG_TAG, "refitText...");
        if (textWidth <= 0) {
        	return;
        }
        
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();

        float textSize = maxTextSize;
        float zoom = mPageView.getZoom();
        
        mPaint.setTextSize(textSize * zoom);
        while (textSize > minTextSize) {
        	if (mPaint.measureText(text) > targetWidth) {
        		// With maxTextSize 18 and text that never fits, the sizes tried are 18, 14, 10 and
        		// 6, then 2 is clamped to 5.
        		textSize-=4;
        		
        		// The paint still holds the previous size here, so these metrics and the width
        		// ratio below describe the size just rejected.
        		Paint.FontMetrics fm = mPaint.getFontMetrics(); 
        		int textHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        		
        		float scaleRatioX = mPaint.measureText(text) / targetWidth;
        		float scaleRatioY = (float) ((double) getHeight() / textHeight);
        		// Stops shrinking once the box is at least 1.75 line heights tall and its height
        		// ratio is no smaller than the text's width overflow ratio.
        		boolean result = scaleRatioY >= 1.75 & scaleRatioY >= scaleRatioX;
        		if (result)
        			break;
        		
        		if (textSize <= minTextSize) {
        			textSize = minTextSize;
        			break;
        		}
        			
        	    mPaint.setTextSize(textSize * zoom);        	    
        	} else {
        	    break;
            }		
        }        
        
        // The last size, times zoom, goes to setTextSize as raw pixels, the unit it was measured in.
        mFormEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoom);  
    }    
	
	private void setProperty() {
		Log.d(LOG_TAG, "setProperty...");
		
    	// Picks the two field corners that become the box's top-left and bottom-right after the
    	// page rotation, converts them to view coordinates, and uses them for size and position.
    	SPRect rect = mField.getRect();
        float[] points1 = new float[2];
        float[] points2 = new float[2];
        
        // Only the field's own page sets the corner points, so its rotation decides the result.
        long count = mDocView.getPages().getCount();
        for (int i = 0; i < count; ++i) {
        	if (i != mField.getPageIndex())
        		continue;
        	long angle = mDocView.getPageRotate(i) % 360;
        	
			if (angle == 90) {
				points1[0] = rect.llx;
				points1[1] = rect.lly;			
				points2[0] = rect.urx;
				points2[1] = rect.ury;
			} else if (angle == 180) {
				points1[0] = rect.urx;
				points1[1] = rect.lly;			
				points2[0] = rect.llx;
				points2[1] = rect.ury;
			} else if (angle == 270) {
				points1[0] = rect.urx;
				points1[1] = rect.ury;			
				points2[0] = rect.llx;
				points2[1] = rect.lly;
			} else {
				// At 0 degrees the top-left corner is (llx, ury) and the bottom-right is (urx,
				// lly), since PDF y grows upward.
				points1[0] = rect.llx;
				points1[1] = rect.ury;			
				points2[0] = rect.urx;
				points2[1] = rect.lly;				
			}
        }

        mPageView.coordinateUserToView(mField.getPageIndex(), points1);
        mPageView.coordinateUserToView(mField.getPageIndex(), points2);
        
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mFormEdit.getLayoutParams();
	    
	    // Size is the difference of the converted corners. A corner pair that converts out of
	    // order would give a negative size.
	    lp.width = (int) (points2[0] - points1[0]);
	    lp.height = (int) (points2[1] - points1[1]);

	    // Margins are made relative to the page view's current scroll, so the box sits over the
	    // field on screen.
	    lp.setMargins((int) points1[0] - mPageView.getScrollX(), (int) points1[1] - mPageView.getScrollY(), 0, 0);

	    mFormEdit.setLayoutParams(lp);
	    mFormEdit.setText(mField.getValue());
	    mFormEdit.setBackgroundColor(Color.WHITE);
	    mFormEdit.setPadding(0, 0, 0, 0);
	    mFormEdit.requestFocus();
	    mFormEdit.setOnFocusChangeListener(myFieldFormFocusChangeListener);
	    
	    InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Brings up the soft keyboard once the box has taken focus.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch reaching this overlay hides the edit box; the keyboard is dismissed only if
		// the box was visible.
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
	        if (mFormEdit.getVisibility() == View.VISIBLE)
	        {
	        	mFormEdit.setVisibility(View.INVISIBLE);
	            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	        } 
	        else
	        {
	        	mFormEdit.setVisibility(View.INVISIBLE);
	        }
	    	break;
		}
        
		super.onTouchEvent(event);
		// Returning false leaves the touch unconsumed, so it can still reach views behind the
		// overlay.
		return false;
	}

	private OnFocusChangeListener myFieldFormFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            if (!isFocus) {
            	if (mDocView != null)
            	{
	                String value = mFormEdit.getText().toString();
	                // Writes to the field only when the text differs from the value captured at
	                // construction. The document page is refreshed before the view redraws it.
	                if (mLastFieldValue.compareTo(value) != 0) {
	                    mField.setValue(value);
	                    mDocView.refreshPage(mField.getPageIndex(), false);
	                    mPageView.refresh(mField.getPageIndex());
	                }
            	}
            }
        }
    };
    
	private TextWatcher myFormEditTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Refits with the EditText's own width on every text change, so typing shrinks the
			// font as the text grows.
			refitText(mFormEdit.getText().toString(), mFormEdit.getWidth());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
        for (int i=0; i < count; i++) {
            final View child = getChildAt(i);
            // Each layout pass makes every child visible again, including an edit box hidden by a
            // touch, and stretches it over this view.
            child.setVisibility(View.VISIBLE);
            child.layout(0, 0, getWidth(), getHeight());
        }
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
        for (int i=0; i < count; i++) {
        	// Children are measured with the same specs this view received.
        	getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
	}
}
