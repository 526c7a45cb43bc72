/*
 * Wires VideoActivity's views from a root view. video_view is cast into the videoView field, and
 * it, btn_reset and btn_ok each get a debouncing click listener that passes the clicked view to
 * onViewClicked, which switches on its id. The three views are kept so unbind can detach their
 * listeners; unbind also nulls videoView and throws IllegalStateException if called a second time.
 */
package com.fentador.qcdzhapp.sign.view;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View viewVideo;

  private View viewReset;

  private View viewOk;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // The decor view as root lets the lookups reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // video_view is both a bound field and a click target, so it is looked up once, then the same
    // view is cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onViewClicked'");
    target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", VideoView.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_reset and btn_ok are only click targets, so they are found without being assigned to
    // activity fields.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the method null the binding's reference and still
    // clear the activity's field.
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;

    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
