/*
 * Handles the Next button: it reports the click event, then either shows the confirm dialog when
 * submitIfChanged returns true or goes straight to proceedToDetect.
 */
package com.tencent.authsdk.ocrresult;

import android.view.View;

import com.tencent.authsdk.manager.EventReporter;

class ResultClickListener implements View.OnClickListener {

    final IdcardResultPresenter presenter;

    ResultClickListener(IdcardResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        EventReporter result = EventReporter.getInstance(presenter.activity);
        result.report("ocrresults.next", 4);
        if (presenter.submitIfChanged()){
            presenter.showDialog();
        }else{
            presenter.proceedToDetect();
        }

    }
}
