// Replaces the data binding runtime's android.databinding.DataBindingUtil (not served): inflates a
// layout and makes its binding. The binding class is found as the data binding compiler names it:
// <package>.databinding.<LayoutNameInCamelCase>Binding (its layout root tagged "layout/<name>_0").
package android.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent;

    public static void setDefaultComponent(DataBindingComponent component) {
        sDefaultComponent = component;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the first child added to the parent is bound here, while the real DataBindingUtil
        // binds every added child when a merge layout adds several.
        View root = useChildren ? parent.getChildAt(startChildren) : view;
        return bind(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        Context context = root.getContext();
        String name = context.getResources().getResourceEntryName(layoutId);
        // The stub sets a missing root tag itself; in the library the data binding compiler writes
        // these tags into the layout.
        if (root.getTag() == null) root.setTag("layout/" + name + "_0");
        StringBuilder cls = new StringBuilder(context.getPackageName()).append(".databinding.");
        for (String part : name.split("_")) {
            if (!part.isEmpty()) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        cls.append("Binding");
        try {
            Class<?> c = Class.forName(cls.toString(), true, DataBindingUtil.class.getClassLoader());
            Constructor<?> constructor = c.getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(bindingComponent, root);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot bind layout " + name, e.getCause() != null ? e.getCause() : e);
        }
    }
}
