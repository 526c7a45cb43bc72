package com.sydanor.pdf.annotation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.viewer.SPView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The class implements the Ink annotation.<br>
 */
public class SPInkView extends View {
	/**
	 * Smallest move, in view pixels along either axis, that adds a new point to the current
	 * stroke.
	 */
	private static final float TOUCH_TOLERANCE = 2;

	/** Define variable mDocView of Viewgroup type SPView. */
	private SPView mDocView;

	/** Define variable mPaint of Viewgroup type Paint. */
	private final Paint mPaint;

	/** Define variable mDrawing of Viewgroup type ArrayList<ArrayList<PointF>>. */
	private ArrayList<ArrayList<PointF>> mDrawing;

	/** Define variable mLastX of Viewgroup type float. */
	private float mLastX;

	/** Define variable mLastY Of Viewgroup type float. */
	private float mLastY;

	/**
	 * The constructor of SPInkView. This view collects the strokes drawn by the
	 * user and saves them as an Ink annotation on the DocView.<br>
	 * 
	 * @param context The DocView running context
	 * @param view    Pass the received data to the view
	 */
	public SPInkView(Context context, SPView view) {
		super(context);
		mPaint = strokePaint();
		mDocView = view;
	}

	/**
	 * The default override performClick method.<br>
	 * 
	 * @see #onTouchEvent(MotionEvent)
	 * 
	 * @return True if clicked success
	 */
	@Override
	public boolean performClick() {
		super.performClick();
		return true;
	}

	/**
	 * Define behavior will be taken when user enter input touchEvent in the inkView
	 * View.<br>
	 * Possible events are ACTION_DOWN (user touches screen), ACTION_MOVE (user
	 * holds down the touch and moves on screen) and ACTION_UP (user release touch) <br>.
	 * 
	 * @param event The gesture type indicator in int variable
	 * @see #performClick()
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		performClick();
		// Every touch is consumed, so the view beneath never scrolls or zooms while inking.
		return doInkAnnotation(event);
	}

	/**
	 * Add ink annotation configuration preferences passed by user interaction in the to be processed Canvas.<br>
	 * 
	 * @param canvas The configured annotation adding to this canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		showInkAnnotation(canvas);
	}

	/**
	 * Initialize the Paint object with Anti-alias feature, which is ready to support
	 * the Ink annotation.<br>
	 * 
	 * @return The Anti-alias Paint ready object for Ink annotation rendering
	 */
	private Paint strokePaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
		paint.setColor(Color.RED);
		return paint;
	}

	/**
	 * The central control definition of ink annotation computation focusing on the detction of touchEvent passed by user and
	 * decides by every possible occurrence.<br>
	 * Possible events are ACTION_DOWN (user touches screen), ACTION_MOVE (user
	 * holds down the touch and moves on screen) and ACTION_UP (user release touch) <br>.
	 * 
	 * @param event The gesture type indicator, which decides how the program goes
	 * @return Always true
	 */
	protected boolean doInkAnnotation(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		int act = event.getAction() & MotionEvent.ACTION_MASK;

		if (act == MotionEvent.ACTION_DOWN) {
			touch_start(x, y);
		} else if (act == MotionEvent.ACTION_MOVE) {
			touch_move(x, y);
		} else if (act == MotionEvent.ACTION_CANCEL || act == MotionEvent.ACTION_UP) {
			touch_up();
		}
		return true;
	}

	/**
	 * Draws the collected strokes onto the canvas.<br>
	 * 
	 * @param canvas The canvas to draw on
	 */
	protected void showInkAnnotation(Canvas canvas) {
		if (mDrawing != null) {
			Path path = new Path();
			for (ArrayList<PointF> stroke : mDrawing) {
				// Strokes of two or more points become smoothed curves through the midpoints
				// between points; a single tap is drawn as a radius 5 dot.
				if (stroke.size() >= 2) {
					Iterator<PointF> iterator = stroke.iterator();
					PointF p = iterator.next();
					float x = p.x * 1;
					float y = p.y * 1;
					float x2 = 0, y2 = 0;
					path.moveTo(x, y);
					while (iterator.hasNext()) {
						PointF p2 = iterator.next();
						x2 = p2.x * 1;
						y2 = p2.y * 1;
						// Each point acts as the control point and the midpoint as the end, giving
						// a continuous smooth line; the last segment is closed with a straight
						// line.
						path.quadTo(x, y, (x2 + x) / 2, (y2 + y) / 2);
						x = x2;
						y = y2;
					}
					path.lineTo(x2, y2);
				} else {
					PointF p2 = stroke.get(0);
					canvas.drawCircle(p2.x * 1, p2.y * 1, 5, mPaint);
				}
			}
			// The style is switched to STROKE here and kept for every later draw, so the tap dots
			// drawn above are filled only on the first draw.
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, mPaint);
		}
	}

	/**
	 * Motion path definition of ink annotation on gesture ACTION_DOWN.<br>
	 * 
	 * @param x The motion starting point value on x-axis
	 * @param y The motion starting point value on y-axis
	 */
	private void touch_start(float x, float y) {
		// Each touch-down starts a new stroke; moves append to the latest one.
		if (mDrawing == null)
			mDrawing = new ArrayList<ArrayList<PointF>>();

		ArrayList<PointF> subDraw = new ArrayList<PointF>();
		subDraw.add(new PointF(x, y));
		mDrawing.add(subDraw);

		mLastX = x;
		mLastY = y;
	}

	/**
	 * Motion path definition of ink annotation on gesture ACTION_MOVE.<br>
	 * 
	 * @param x The current point value on x-axis
	 * @param y The current point value on y-axis
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mLastX);
		float dy = Math.abs(y - mLastY);

		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// A move without an earlier touch-down is ignored, but the last position is still
			// updated.
			if (mDrawing != null && mDrawing.size() > 0) {
				ArrayList<PointF> subDraw = mDrawing.get(mDrawing.size() - 1);
				subDraw.add(new PointF(x, y));
				invalidate();
			}

			mLastX = x;
			mLastY = y;
		}
	}

	private void touch_up() {

	}

	/**
	 * Discards the strokes drawn so far.<br>
	 */
	public void clearInk() {
		mDrawing = null;

		invalidate();
	}

	/**
	 * Save the drawn strokes as an ink annotation on the page under the first point.<br>
	 * 
	 * @return True if save success
	 */
	public boolean saveInk() {
		if (mDrawing == null) {
			return false;
		}
		// The page is chosen from the first point of the first stroke, and every stroke is mapped
		// to that page's coordinates.
		PointF pt = mDrawing.get(0).get(0);
		int pageIndex = mDocView.pageIndexFromPoint(pt);
		if (pageIndex < 0) {
			return false;
		}

		int count = mDrawing.size();
		// Each stroke is flattened to x,y pairs; for example 3 points give 6 floats and a count of
		// 3.
		float inkList[][] = new float[count][];
		int countList[] = new int[count];

		for (int i = 0; i < count; i++) {
			ArrayList<PointF> drawLine = mDrawing.get(i);
			inkList[i] = new float[drawLine.size() * 2];
			countList[i] = drawLine.size();

			int k = 0;
			for (int j = 0; j < drawLine.size(); j++) {
				PointF p2 = drawLine.get(j);
				// Converts the stored point in place, so mDrawing holds page user coordinates
				// after a save and no longer matches the screen.
				mDocView.coordinateViewToUser(pageIndex, p2);
				inkList[i][k] = p2.x;
				inkList[i][k + 1] = p2.y;
				k += 2;
			}
		}

		SPPage page = mDocView.getDocument().getPages().getPage(pageIndex);
		if (page != null) {
			SPAnnotation stamp = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_INK);
			// Ink is always saved in red, matching the red preview paint, with a border width of
			// 2.
			float[] col = new float[] { 1.0f, 0.0f, 0.0f };
			stamp.setColor(col);
			stamp.setBorderWidth(2);
			stamp.setInkList(inkList, countList, count);
			stamp.updateAppearance();
			page.free();

			mDocView.getDocument().refreshPage(pageIndex, false);
			mDocView.refresh(pageIndex);

			return true;
		}
		return false;
	}
}
