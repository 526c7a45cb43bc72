/*
 * Data-binding class for lib_activity_choose_file that binds no variables and only gives typed
 * access to its views: a CustomTitleBar, a TabLayout, a ViewPager and three TextViews. The
 * dirty-flag handling remains but has just the full-rebind bit, and executeBindings merely clears
 * it. All view content is therefore set by whoever holds the binding.
 */
package com.fentador.qcdzhapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.widget.CustomTitleBar;

public class LibActivityChooseFileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id to binding slots 1 to 6. Slot 0 is the root, found through its
     * layout tag instead of an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctb_title, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.vp_choose_file, 4);
        sViewsWithIds.put(R.id.id_choose_size, 5);
        sViewsWithIds.put(R.id.tv_send, 6);
    }

    @NonNull
    public final CustomTitleBar ctbTitle;
    @NonNull
    public final TextView idChooseSize;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first pass; 0x1 is
     * the only bit that matters afterwards.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final ViewPager vpChooseFile;

    /**
     * mapBindings fills seven slots, and only the root's binding tag is cleared. invalidateAll
     * then schedules the first pass.
     */
    public LibActivityChooseFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ctbTitle = (CustomTitleBar) bindings[1];
        this.idChooseSize = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[3];
        this.tvName = (TextView) bindings[2];
        this.tvSend = (TextView) bindings[6];
        this.vpChooseFile = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single full-rebind bit and asks for a pass, which does nothing but clear it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

    /**
     * The layout has no variables: any id is accepted and true is returned, but nothing is stored
     * or bound.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields exist, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Reads and clears the flags under the lock so hasPendingBindings turns false; no view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LibActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LibActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then verifies the root tag in bind.
        return bind(inflater.inflate(R.layout.lib_activity_choose_file, null, false), bindingComponent);
    }

    @NonNull
    public static LibActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LibActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attaching it to root, and create the
        // binding itself; the result is cast to this class.
        return (LibActivityChooseFileBinding) DataBindingUtil.inflate(inflater, R.layout.lib_activity_choose_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LibActivityChooseFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LibActivityChooseFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or tagged differently, makes bind throw
        // RuntimeException before any view fields are cast.
        if (!"layout/lib_activity_choose_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LibActivityChooseFileBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
