/*
 * Retry handler for a TokenSignTask failure popup. It closes the return popup and restarts the
 * document sign flow with the failed task's user, certificate, WebView, algorithm and resultCode.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

/**
 * 重新尝试监听
 */

final class RetryListener implements View.OnClickListener {

    private TokenSignTask owner;

    RetryListener(TokenSignTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissReturnPopup();
        new ErrorReporter(owner.context).startSignDocumentFlow(owner.userId, owner.certId, owner.webView, owner.algorithm, owner.resultCode);
    }
}
