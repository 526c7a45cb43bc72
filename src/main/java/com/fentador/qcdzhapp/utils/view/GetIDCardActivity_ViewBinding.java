/*
 * ButterKnife-style binder for GetIDCardActivity: the constructor assigns camera_view to the
 * activity's cameraView field and puts a debounced click listener on photo_view that calls
 * onViewClicked. unbind undoes both, and it can run only once.
 */
package com.fentador.qcdzhapp.utils.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.weigt.CameraView;

public class GetIDCardActivity_ViewBinding implements Unbinder {
    private GetIDCardActivity target;

    private View viewPhoto;

    @UiThread
    public GetIDCardActivity_ViewBinding(GetIDCardActivity target) {
        // The decor view is the search root, so both ids must be inside the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetIDCardActivity_ViewBinding(final GetIDCardActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type; the quoted text names the field in
        // that message.
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
        view = Utils.findRequiredView(source, R.id.photo_view, "method 'onViewClicked'");
        viewPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetIDCardActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraView = null;

        viewPhoto.setOnClickListener(null);
        viewPhoto = null;
    }
}
