/*
 * Binds an adapter variable to the ListView of the PDF list layout. The public constructor
 * collects four views into a slot array (root layout, list, refresh layout, error text), hands the
 * typed ones to the base class and marks everything dirty. setAdapter or setVariable stores the
 * adapter and sets a dirty bit. executeBindings later takes and clears the bits under a lock and
 * pushes the adapter into the list when either bit is set.
 */
package com.fentador.qcdzhapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentador.qcdzhapp.BR;
import com.fentador.qcdzhapp.R;

public class ActivityPdfListBindingImpl extends ActivityPdfListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views looked up by id get fixed slots: the refresh layout goes to 2 and the error text
        // to 3, while the root and list fill slots 0 and 1.
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.tv_error, 3);
    }


    // views
    @NonNull
    private final LinearLayout mboundView0;
    // runtime maintain for binding expressions.
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPdfListBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityPdfListBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ListView) bindings[1]
                , (SwipeRefreshLayout) bindings[2]
                , (TextView) bindings[3]
        );
        this.listView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first executeBindings push the current adapter into the
        // list, even a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2; both still lead to the
            // same list update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the adapter id is handled; any other id returns false so the caller knows nothing
        // was applied.
        if (BR.adapter == variableId) {
            setAdapter((BaseAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable BaseAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Set under the same lock executeBindings uses to read and clear the flags, so a
            // change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together lets changes that arrive later start a new pending
            // pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseAdapter Adapter = mAdapter;

        // 0x3 covers both bits: flags 0x2 after invalidateAll or 0x1 after setAdapter both reach
        // the list's setAdapter.
        if ((dirtyFlags & 0x3L) != 0) {
                this.listView.setAdapter(Adapter);
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
