/*
 * Returns true, which consumes the touch, when the event lies outside the content view. Outside
 * means a negative coordinate, or one beyond the view's width or height; a point exactly on an
 * edge counts as inside.
 */
package cn.org.bjca.signet.helper.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports touches falling outside the given view.
 */
final class PopupTouchListener
implements View.OnTouchListener {

    private final View contentView;


 PopupTouchListener(View contentView) {
     this.contentView = contentView;
 }

 @Override
 public final boolean onTouch(View view, MotionEvent e) {
     return (e.getY() < 0.0F) || (e.getY() > this.contentView.getHeight()) || (e.getX() < 0.0F) || (e.getX() > this.contentView.getWidth());
 }
}
