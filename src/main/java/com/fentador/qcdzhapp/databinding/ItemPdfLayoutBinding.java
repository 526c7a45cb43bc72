/*
 * Data-binding class for item_pdf_layout that shows one PdfListBean.DatasBean. The first TextView
 * gets a label built from entName or leRepName, and the second receives busiType through the
 * component's MyDataBindingUtil. setPdfBean and invalidateAll only mark mDirtyFlags and request a
 * rebind. executeBindings snapshots the flags, adds branch bit 0x4 or 0x8 depending on whether
 * entName is null, and then writes both views.
 */
package com.fentador.qcdzhapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.PdfListBean;
import com.fentador.qcdzhapp.utils.MyDataBindingUtil;

public class ItemPdfLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id of its own; all three are reached only through binding slots 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * 0x1 means the bean changed and 0x2 means a full rebind. 0x4 and 0x8 are the entName
     * present/absent branch bits, which are added only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private PdfListBean.DatasBean mPdfBean;

    public ItemPdfLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Fails at construction if the DataBindingComponent cannot supply MyDataBindingUtil,
        // because executeBindings calls it for the busiType view on every pass.
        ensureBindingComponentIsNotNull(MyDataBindingUtil.class);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
     * Variable id 2 is the bean, and other ids are reported as not set. A value that is not a
     * DatasBean throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setPdfBean((PdfListBean.DatasBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the bean, sets bit 0x1 under the lock, notifies property 2 and schedules a rebind.
     */
    public void setPdfBean(@Nullable PdfListBean.DatasBean PdfBean) {
        this.mPdfBean = PdfBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public PdfListBean.DatasBean getPdfBean() {
        return mPdfBean;
    }

    /**
     * No observable fields are bound, so field changes never cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // All locals start null, so with a null bean both views receive values derived from null
        // rather than stale ones.
        long dirtyFlags = 0;
        String pdfBeanEntName = null;
        PdfListBean.DatasBean pdfBean = mPdfBean;
        boolean pdfBeanEntNameNull = false;
        String pdfBeanLeRepName = null;
        String pdfBeanLeRepNameEntNameNull = null;
        String pdfBeanBusiType = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            if (pdfBean != null) {
                // read pdfBean.busiType
                pdfBeanBusiType = pdfBean.getBusiType();
                // read pdfBean.entName
                pdfBeanEntName = pdfBean.getEntName();
            }


            // read pdfBean.entName == null
            pdfBeanEntNameNull = pdfBeanEntName == null;
            // Records the branch as a flag: 0x8 when entName is null (the label comes from
            // leRepName), otherwise 0x4 (the label is entName).
            if ((dirtyFlags & 0x3L) != 0) {
                if (pdfBeanEntNameNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // read (pdfBean.leRepName + "（无核名登记企业）")
        if ((dirtyFlags & 0x8L) != 0) {

            // Reached only when entName is null. leRepName "X" gives "X（无核名登记企业）". With a null
            // bean, leRepName stays null and string concatenation yields "null（无核名登记企业）".
            if (pdfBean != null) {
                // read pdfBean.leRepName
                pdfBeanLeRepName = pdfBean.getLeRepName();
            }
            pdfBeanLeRepNameEntNameNull = (pdfBeanLeRepName) + ("（无核名登记企业）");
        }

        String label = null;
        if ((dirtyFlags & 0x3L) != 0) {

            // read pdfBean.entName == null ? (pdfBean.leRepName + "（无核名登记企业）") : pdfBean.entName
            label = ((pdfBeanEntNameNull) ? (pdfBeanLeRepNameEntNameNull) : (pdfBeanEntName));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, label);
            // busiType may be null here, from a null bean or a null field. How it is displayed is
            // decided by MyDataBindingUtil.setbusiType.
            this.mBindingComponent.getMyDataBindingUtil().setbusiType(this.mboundView2, pdfBeanBusiType);
        }
    }

    @NonNull
    public static ItemPdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPdfLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_pdf_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPdfLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPdfLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemPdfLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.item_pdf_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPdfLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPdfLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects, with a RuntimeException, any view whose tag is not the one compiled for
        // item_pdf_layout.
        if (!"layout/item_pdf_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPdfLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): pdfBean
        flag 1 (0x2L): null
        flag 2 (0x4L): pdfBean.entName == null ? ... : pdfBean.entName (entName set)
        flag 3 (0x8L): pdfBean.leRepName + "（无核名登记企业）" (entName null)
    flag mapping end*/
}
