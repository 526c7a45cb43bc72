/*
 * A touch view for drawing straight red line segments: each drag from finger-down to finger-up
 * becomes one segment, stored as two points in mPoints. The touch listener sets the start point on
 * down, moves the end point on each move to show a live preview, and appends the start/end pair on
 * up. unDo moves the last pair into mUndoPoints, reDo moves it back, and clearView empties both
 * lists. onDraw reads one-shot state flags to choose whether to draw nothing, the remaining lines,
 * the lines plus one restored pair, or the lines plus the preview.
 */
package com.sydanor.pdf.graphicannotview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.sydanor.pdf.handwriting.SPTimedPoint;

import java.util.ArrayList;
import java.util.List;

public class SPDrawLineView extends View {
	/**
	 * CLEAR, UNDO and REDO are one-shot flags set to 1, 2 and 3 by clearView, unDo and reDo.
	 * onDraw checks them in that order, runs only the first one set, and resets it to 0.
	 */
	private int CLEAR = 0;
	private int UNDO = 0;
	private int REDO = 0;
	private int penWidth = 3;
	private int penColor = Color.RED;

	private Context mContext;
	/**
	 * Flat list of segment endpoints: a start point at an even index and its end point at the next
	 * odd index, so the size stays even and onDraw reads it two at a time.
	 */
	private List<PointF> mPoints;
	/**
	 * Holds pairs removed by unDo in reverse order, end point first and then start point.
	 */
	private List<PointF> mUndoPoints;
	private PointF mStartPoint = new PointF(0, 0);
	private PointF mEndPoint = new PointF(0, 0);
	private RectF mDirtyRect;
	private Paint mPaint;

	public SPDrawLineView(Context context) {
		super(context);
		super.setOnTouchListener(new MyTouchListener());
		mContext = context;
		mPoints = new ArrayList<PointF>();
		mUndoPoints = new ArrayList<PointF>();
		mDirtyRect = new RectF();
		mPaint = new Paint();
		mPaint.setStrokeWidth(penWidth);
		mPaint.setColor(penColor);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.STROKE);
	}

	public SPDrawLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 扩展脏区域以包含该点
	private void resetDirtyRect(float eventX, float eventY) {
		mDirtyRect.left = Math.min(mDirtyRect.left, eventX);
		mDirtyRect.right = Math.max(mDirtyRect.right, eventX);
		mDirtyRect.top = Math.min(mDirtyRect.top, eventY);
		mDirtyRect.bottom = Math.max(mDirtyRect.bottom, eventY);
	}

	public int getPenWidth() {
		return penWidth;
	}

	public int getPenColor() {
		return penColor;
	}

	public RectF getDirtyRect() {
		return mDirtyRect;
	}

	/**
	 * 撤销
	 */
	public void unDo() {
		// Removes the end point and then the start point of the last segment. For example,
		// [A,B,C,D] becomes [A,B], and D then C are appended to mUndoPoints.
		UNDO = 2;
		System.out.println("=====" + mPoints.size());
		if (mPoints.size() != 0) {
			mUndoPoints.add(mPoints.get(mPoints.size() - 1));
			mPoints.remove(mPoints.size() - 1);
			mUndoPoints.add(mPoints.get(mPoints.size() - 1));
			mPoints.remove(mPoints.size() - 1);
			invalidate();
		} else {
			Toast.makeText(mContext, "无法撤销", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 恢复
	 */
	public void reDo() {
		// The restore happens in the next onDraw, not here; each redrawn frame with this flag set
		// moves one pair back.
		REDO = 3;
		invalidate();
	}

	/**
	 * 重置画布
	 */
	public void clearView() {
		// Both lists are emptied, so lines cannot be brought back by unDo or reDo after this.
		CLEAR = 1;
		mPoints.clear();
		mUndoPoints.clear();
		invalidate();
	}

	/**
	 * 获取线条数据
	 */
	public List<PointF> getPoints() {
		return mPoints;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//先判断线条状态而改变绘制
		//清屏状态
		if (CLEAR == 1) {
			// A zero-length line leaves this frame without stored lines or a preview.
			canvas.drawLine(0, 0, 0, 0, mPaint);
			CLEAR = 0;
		}
		//撤销
		else if (UNDO == 2) {
			if (mPoints != null) {
				for (int i = 0; i < mPoints.size(); i += 2) {
					canvas.drawLine(mPoints.get(i).x, mPoints.get(i).y,
							mPoints.get(i + 1).x, mPoints.get(i + 1).y, mPaint);
				}
			}
			UNDO = 0;
		}
		//恢复
		else if (REDO == 3) {
			if (mPoints != null) {
				for (int i = 0; i < mPoints.size(); i += 2) {
					canvas.drawLine(mPoints.get(i).x, mPoints.get(i).y,
							mPoints.get(i + 1).x, mPoints.get(i + 1).y, mPaint);
				}
			}
			if (mUndoPoints.size() != 0) {
				// The pair comes back in reverse. With mUndoPoints ending in [D, C], point1 is C
				// and point2 is D, so mPoints gets C then D and the original start/end order is
				// restored.
				PointF point1 = mUndoPoints.get(mUndoPoints.size() - 1);
				PointF point2 = mUndoPoints.get(mUndoPoints.size() - 2);
				mPoints.add(point1);
				mPoints.add(point2);
				canvas.drawLine(point1.x, point1.y, point2.x, point2.y, mPaint);
				mUndoPoints.remove(mUndoPoints.size() - 1);
				mUndoPoints.remove(mUndoPoints.size() - 1);
			} else
				Toast.makeText(mContext, "无法恢复", Toast.LENGTH_SHORT).show();

			REDO = 0;
		} else {
			if (mPoints != null) {
				for (int i = 0; i < mPoints.size(); i += 2) {
					canvas.drawLine(mPoints.get(i).x, mPoints.get(i).y,
							mPoints.get(i + 1).x, mPoints.get(i + 1).y, mPaint);
				}

			}
			// Live preview from the down point to the latest move point. After ACTION_UP both
			// points are equal, so the preview becomes a single point.
			canvas.drawLine(mStartPoint.x, mStartPoint.y, mEndPoint.x,
					mEndPoint.y, mPaint);
		}
	}

	private class MyTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			float pressure = event.getPressure();
			int toolType = event.getToolType(event.getActionIndex());
			// Each case ends with break, so only ACTION_UP appends a start/end pair to mPoints.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDirtyRect.left = event.getX();
				mDirtyRect.top = event.getY();
				mDirtyRect.right = event.getX();
				mDirtyRect.bottom = event.getY();
				// Coordinates are cut to whole pixels before they are stored; for example, 12.7
				// becomes 12.
				mStartPoint.set((int) event.getX(), (int) event.getY());

				new SPTimedPoint(x, y, pressure, 0, toolType);
				break;
			case MotionEvent.ACTION_MOVE:
				mEndPoint.set((int) event.getX(), (int) event.getY());
				resetDirtyRect(event.getX(), event.getY());
				postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				mEndPoint.set((int) event.getX(), (int) event.getY());
				mPoints.add(new PointF(mStartPoint.x, mStartPoint.y));
				mPoints.add(new PointF(mEndPoint.x, mEndPoint.y));
				// Copying the end point into the start point makes the preview zero length until
				// the next ACTION_DOWN sets a new start.
				mStartPoint.set(mEndPoint);
				resetDirtyRect(event.getX(), event.getY());
				postInvalidate();
				break;
			default:
				break;
			}

			// Returning true keeps this view receiving the MOVE and UP events of the same gesture.
			return true;
		}

	}

}
