/*
 * Adds a mobile, a report time and a data string to MSSPRequestUnAuthBase.
 */
package cn.org.bjca.signet.helper.protocol;

public class ReportBugRequest extends MSSPRequestUnAuthBase {
    private String mobile;

    /**
     * Captured once at construction as milliseconds since the epoch, so it records when the object
     * was built, not when it is sent, unless setReportTime overrides it.
     */
    private long reportTime = System.currentTimeMillis();

    private String data;


    public String getData() {
        return data;
    }

    public String getMobile() {
        return mobile;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }
}
