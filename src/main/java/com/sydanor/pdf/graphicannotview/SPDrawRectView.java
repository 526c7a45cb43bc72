/*
 * A touch view where each drag draws one red rectangle, or one oval when mDrawType is not 1, sized
 * by the drag's start and end corners. On each touch event convertPoint turns the two corners into
 * ordered bounds in sx, sy, ex and ey, which draw uses as a live preview. On finger-up the bounds
 * are stored in mRectFs. Undo, redo and clear use one-shot flags and an undo list in the same way
 * as the line view, but move one box at a time instead of a point pair.
 */
package com.sydanor.pdf.graphicannotview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SPDrawRectView extends View {
	/**
	 * One-shot flags set to 1, 2 and 3; draw handles the first one set and resets it to 0.
	 */
	private int CLEAR = 0;
	private int UNDO = 0;
	private int REDO = 0;
	/**
	 * sx, sy, ex and ey are the ordered bounds of the shape being dragged, written only by
	 * convertPoint and by the reset on finger-up.
	 */
	private int sx;
	private int sy;
	private int ex;
	private int ey;
	private Paint mPaint;
	private Context mContext;
	private List<RectF> mRectFs;
	private List<RectF> mUndoRectFs;
	private RectF mDirtyRectF;
	/**
	 * Value 1 strokes every shape as a rectangle; any other value strokes it as an oval inside the
	 * same box.
	 */
	private int mDrawType;
	private Point mStartPoint = new Point(0, 0);
	private Point mEndPoint = new Point(0, 0);

	public SPDrawRectView(Context context, int drawType) {
		super(context);
		super.setOnTouchListener(new OnTouchListenerImp());
		mContext = context;
		mDrawType = drawType;
		mRectFs = new ArrayList<RectF>();
		mUndoRectFs = new ArrayList<RectF>();
		mPaint = new Paint();
		mPaint.setStrokeWidth(3);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Style.STROKE);
	}

	public SPDrawRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Orders the corners so left ≤ right and top ≤ bottom whatever the drag direction. For a start
	 * of (50,80) and an end of (20,100), the result is sx=20, ex=50, sy=80 and ey=100.
	 */
	private void convertPoint() {
		if (mStartPoint.x > mEndPoint.x) {
			sx = mEndPoint.x;
			ex = mStartPoint.x;
		} else {
			sx = mStartPoint.x;
			ex = mEndPoint.x;
		}
		if (mStartPoint.y > mEndPoint.y) {
			sy = mEndPoint.y;
			ey = mStartPoint.y;
		} else {
			ey = mEndPoint.y;
			sy = mStartPoint.y;
		}

	}

	/**
	 * 获取图形数据
	 */
	public List<RectF> getRects() {
		return mRectFs;
	}

	/**
	 * 撤销
	 */
	public void unDo() {
		// Moves only the last box to mUndoRectFs, so repeated calls undo shapes from newest to
		// oldest.
		UNDO = 2;
		if (mRectFs.size() != 0) {
			mUndoRectFs.add(mRectFs.get(mRectFs.size() - 1));
			mRectFs.remove(mRectFs.size() - 1);
			invalidate();
		} else {
			Toast.makeText(mContext, "无法撤销", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 恢复
	 */
	public void reDo() {
		// The box is moved back only when the next frame is drawn, one box per frame.
		REDO = 3;
		invalidate();
	}

	/**
	 * 重置画布
	 */
	public void clearView() {
		CLEAR = 1;
		mRectFs.clear();
		mUndoRectFs.clear();
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		//先判断线条状态而改变绘制
		//清屏状态
		if (CLEAR == 1) {
			// A zero-size shape leaves this frame without stored shapes or a preview.
			if (mDrawType == 1)
				canvas.drawRect(0, 0, 0, 0, mPaint);
			else
				canvas.drawOval(new RectF(0, 0, 0, 0), mPaint);
			CLEAR = 0;
		}
		//撤销
		else if (UNDO == 2) {
			if (mRectFs != null) {
				for (int i = 0; i < mRectFs.size(); i++) {
					if (mDrawType == 1)
						canvas.drawRect(mRectFs.get(i), mPaint);
					else
						canvas.drawOval(mRectFs.get(i), mPaint);
				}
			}
			UNDO = 0;
		}
		//恢复
		else if (REDO == 3) {
			if (mRectFs != null) {
				for (int i = 0; i < mRectFs.size(); i++)
					if (mDrawType == 1)
						canvas.drawRect(mRectFs.get(i), mPaint);
					else
						canvas.drawOval(mRectFs.get(i), mPaint);
			}
			// The most recently undone box is restored first, so the list acts as a stack.
			if (mUndoRectFs.size() != 0) {
				RectF rectF = mUndoRectFs.get(mUndoRectFs.size() - 1);
				mRectFs.add(rectF);
				if (mDrawType == 1)
					canvas.drawRect(rectF, mPaint);
				else
					canvas.drawOval(rectF, mPaint);
				mUndoRectFs.remove(mUndoRectFs.size() - 1);
			} else
				Toast.makeText(mContext, "无法恢复", Toast.LENGTH_SHORT).show();

			REDO = 0;
		} else {
			if (mRectFs != null) {
				for (int i = 0; i < mRectFs.size(); i++) {
					if (mDrawType == 1)
						canvas.drawRect(mRectFs.get(i), mPaint);
					else
						canvas.drawOval(mRectFs.get(i), mPaint);
				}
			}
			// Preview of the shape being dragged. After finger-up the bounds are reset to zero, so
			// this becomes an empty box at the origin.
			RectF rectF = new RectF(sx, sy, ex, ey);
			if (mDrawType == 1)
				canvas.drawRect(rectF, mPaint);
			else
				canvas.drawOval(rectF, mPaint);
		}

	}

	public RectF getDirtyRectF() {
		return mDirtyRectF;
	}

	private class OnTouchListenerImp implements OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN continues into the ACTION_MOVE code. Only ACTION_UP appends a rectangle
			// to mRectFs.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Because this case falls through, the end point equals the start point and the
				// first preview is a zero-size box at the touch point.
				mStartPoint.set((int) event.getX(), (int) event.getY());
			case MotionEvent.ACTION_MOVE:
				mEndPoint.set((int) event.getX(), (int) event.getY());
				convertPoint();
				postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				mEndPoint.set((int) event.getX(), (int) event.getY());
				convertPoint();
				// A new RectF copies the current bounds, so resetting the fields next does not
				// change the stored box.
				mRectFs.add(new RectF(sx, sy, ex, ey));
				sx = sy = ex = ey = 0;
				postInvalidate();
				break;
			default:
				break;
			}
			// Returning true keeps this view receiving the rest of the gesture, including
			// ACTION_UP, which stores the shape.
			return true;
		}
	}
}
