/*
 * Handles the retry button after a SignDataTask failure by reopening a signing prompt chosen from
 * the app policy in secure prefs. A "USE_PIN" policy starts the PIN sign flow through
 * ErrorReporter, and a "NO_PIN" policy shows a confirm popup instead. With an empty policy list,
 * the sign type decides: "AUTH" gets the confirm popup, and any other type gets the PIN flow.
 */
package cn.org.bjca.signet.task;

import android.view.View;

import cn.org.bjca.signet.CertStore;
import cn.org.bjca.signet.helper.bean.AppPolicy;
import cn.org.bjca.signet.helper.bean.CertPolicy;
import cn.org.bjca.signet.helper.utils.JsonUtils;
import cn.org.bjca.signet.helper.utils.PopupUtils;
import cn.org.bjca.signet.main.ErrorReporter;

import java.util.List;

/**
 * 重新尝试监听
 */

final class PolicyClickListener implements View.OnClickListener {

    private SignDataTask owner;

    PolicyClickListener(SignDataTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PopupUtils.dismissReturnPopup();

        // The stored policy JSON is parsed again on each click, so the policy current at click
        // time is used.
        AppPolicy appPolicy = JsonUtils.fromJson(CertStore.getSecurePref(owner.activity, "APP_POLICY"), AppPolicy.class);

        List<CertPolicy> certPolicys = appPolicy.getCertPolicys();
        if (certPolicys.size() != 0) {
            // The first matching policy with a known PIN rule opens a single prompt. A match is on
            // algorithm substring or sign type.
            for (CertPolicy certPolicy : certPolicys) {
                // contains is a substring test, so a policy algorithm "RSA" matches a response
                // algorithm "SHA256withRSA"; either this test or an equal sign type, ignoring
                // case, counts as a match.
                if (owner.response.getAlgoPolicy().contains(certPolicy.getAlgoPolicy()) ||
                        owner.response.getSignType().equalsIgnoreCase(certPolicy.getSignType())
                        ) {
                    // A matching policy with any other PIN rule is skipped and the loop goes on;
                    // if no policy opens a prompt, the click only closes the popup.
                    if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
                        new ErrorReporter(owner.activity).startSignDataFlow(owner.userId, owner.response, owner.webView, owner.certId, owner.requestCode, "", null, null);
                        break;
                    } else if (certPolicy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
                        PopupUtils.showSignConfirmPopup(owner.userId, owner.webView, owner.activity, owner.response, owner.certId, owner.requestCode, "", null, null);
                        break;
                    }
                }
            }
        } else {
            // With no certificate policies, owner.signType, which sign() copied from the response,
            // picks the prompt.
            if (
                    owner.signType.equalsIgnoreCase("AUTH")
                    ) {
                PopupUtils.showSignConfirmPopup(owner.userId, owner.webView, owner.activity, owner.response, owner.certId, owner.requestCode, "", null, null);
            } else {
                new ErrorReporter(owner.activity).startSignDataFlow(owner.userId, owner.response, owner.webView, owner.certId, owner.requestCode, "", null, null);
            }
        }
    }
}
