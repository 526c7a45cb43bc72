// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.ocrresult.IdcardTextWatcher (not served):
// re-checks the result screen's next button after each edit.
package com.tencent.authsdk.ocrresult;

import android.text.Editable;
import android.text.TextWatcher;

class IdcardTextWatcher implements TextWatcher {
    private final IdcardResultPresenter presenter;

    IdcardTextWatcher(IdcardResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        presenter.updateNextButton();
    }
}
