/*
 * Watches a list of EditText fields, plus an optional pair that must match, such as a password and
 * its confirmation. After every change it reports three flags through EditTextCallBack: whether
 * all listed fields are non-empty, whether the pair matches, and whether both hold. Watching
 * starts in the constructor but the callback is set afterwards. setEditTextCallBack therefore has
 * to be called before the user types, because the watcher calls the callback without a null check.
 */
package com.fentador.qcdzhapp.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

public class EditTextCheck {
    private List<EditText> list;
    private EditTextCallBack editTextCallBack;
    private EditText editText1, editText2;

    public void setEditTextCallBack(EditTextCallBack editTextCallBack) {
        this.editTextCallBack = editTextCallBack;
    }

    /**
     * list must not be null, because startCheck reads its size at once.
     */
    public EditTextCheck(List<EditText> list, EditText editText1, EditText editText2) {
        this.list = list;
        this.editText1 = editText1;
        this.editText2 = editText2;
        startCheck();
    }

    private void startCheck() {
        if (list.size() > 0) {
            for (EditText item : list) {
                item.addTextChangedListener(new EditTextWatcher());
            }
        }

        // The pair gets its own watchers; if the same fields are also in list, each change fires
        // the callbacks twice.
        if (editText1 != null && editText2 != null) {
            editText1.addTextChangedListener(new EditTextWatcher());
            editText2.addTextChangedListener(new EditTextWatcher());
        }
    }

    private class EditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // checkAllEditText does not trim, so a field holding only spaces counts as filled,
            // while the pair comparison below does trim.
            Boolean inputIsFull = checkAllEditText();
            Boolean pwdIsEqual = true;
            // The pair counts as equal while either side is blank after trimming: "abc" with ""
            // reports true, and "abc" with "abd" reports false.
            if (editText1 != null && editText2 != null) {
                if (!TextUtils.isEmpty(editText1.getText().toString().trim()) && !TextUtils.isEmpty(editText2.getText().toString().trim())) {
                    pwdIsEqual = ("" + editText1.getText().toString().trim()).equals("" + editText2.getText().toString().trim());
                }
            }
            // The callbacks always fire in this order: isEqual, then the combined flag, then
            // isFull.
            editTextCallBack.isEqual(pwdIsEqual);
            editTextCallBack.etCallBack(inputIsFull && pwdIsEqual);
            editTextCallBack.isFull(inputIsFull);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private Boolean checkAllEditText() {
        // An empty list has nothing to fail, so it reports true.
        for (EditText item : list) {
            String inputValue = "" + item.getText().toString();
            if (TextUtils.isEmpty(inputValue)) {
                return false;
            }
        }

        return true;
    }
}
