/*
 * Adds a taskID and a byte array of sign data to MSSPRequestAuthBase. One constructor passes an
 * access token to the base class, and the other takes no arguments.
 */
package cn.org.bjca.signet.helper.protocol;

public class UserSignDocuFinishRequest extends MSSPRequestAuthBase {

    private String taskID;

    private byte[] signData;

    public UserSignDocuFinishRequest() {

    }

    public UserSignDocuFinishRequest(String accessToken) {
        super(accessToken);

    }

    public byte[] getSignData() {
        return signData;
    }

    public String getTaskID() {
        return taskID;
    }

    /**
     * Keeps the array reference itself, so changing the array afterwards changes what getSignData
     * returns.
     */
    public void setSignData(byte[] signData) {
        this.signData = signData;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }


}
