/*
 * Consumes a touch by returning true only when its coordinates fall outside the content view. That
 * means below zero or past its width or height, with edges counting as inside.
 */
package cn.org.bjca.signet.helper.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports touches falling outside the given view.
 */
final class ViewTouchListener
implements View.OnTouchListener {

    private final View contentView;


 ViewTouchListener(View contentView) {
     this.contentView = contentView;
 }

 @Override
 public final boolean onTouch(View view, MotionEvent e) {
     return (e.getY() < 0.0F) || (e.getY() > this.contentView.getHeight()) || (e.getX() < 0.0F) || (e.getX() > this.contentView.getWidth());
 }
}
