// Replaces the data binding runtime's android.databinding.DataBindingComponent (not served): the
// interface the data binding compiler generates, with one getter per class holding instance
// @BindingAdapter methods (here com.fentador.qcdzhapp.utils.MyDataBindingUtil).
package android.databinding;

import com.fentador.qcdzhapp.utils.MyDataBindingUtil;

public interface DataBindingComponent {
    MyDataBindingUtil getMyDataBindingUtil();
}
