/*
 * Carries per-app policy values: a device limit, a flag for mobile liveness checking, CA channel
 * ids, a liveness-check action and a list of CertPolicy entries. Lists are stored and returned by
 * reference, so changing a list obtained from a getter changes this policy too.
 */
package cn.org.bjca.signet.helper.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * APP 相关策略信息
 */
public class AppPolicy {
    /**
     * Defaults to 0 until set; no range is enforced here.
     */
    private int maxDeviceCount;
    private boolean mobileLiveCheck;
    private List<String> CAChannelIds;
    private String liveCheckAction;
    /**
     * Typed as ArrayList rather than List, so setCertPolicys accepts only an ArrayList; it stays
     * null until set.
     */
    private ArrayList<CertPolicy> certPolicys;

    public int getMaxDeviceCount() {
        return maxDeviceCount;
    }

    public void setMaxDeviceCount(int maxDeviceCount) {
        this.maxDeviceCount = maxDeviceCount;
    }

    public boolean isMobileLiveCheck() {
        return mobileLiveCheck;
    }

    public void setMobileLiveCheck(boolean mobileLiveCheck) {
        this.mobileLiveCheck = mobileLiveCheck;
    }

    public List<String> getCAChannelIds() {
        return CAChannelIds;
    }

    public void setCAChannelIds(List<String> CAChannelIds) {
        this.CAChannelIds = CAChannelIds;
    }

    public String getLiveCheckAction() {
        return liveCheckAction;
    }

    public void setLiveCheckAction(String liveCheckAction) {
        this.liveCheckAction = liveCheckAction;
    }

    public ArrayList<CertPolicy> getCertPolicys() {
        return certPolicys;
    }

    public void setCertPolicys(ArrayList<CertPolicy> certPolicys) {
        this.certPolicys = certPolicys;
    }
}
