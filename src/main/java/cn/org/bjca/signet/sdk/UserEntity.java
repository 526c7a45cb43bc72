/*
 * ResultEntity subtype that adds name, phone number and ID card number. ResultParser creates it
 * for request code 1014 from the userName, userPhoneNumber and userIdCardNumber extras, and it
 * reaches callers through selfRegInfoCallBack.
 */
package cn.org.bjca.signet.sdk;

/**
 * User details returned by the user-info job (1014).
 */
public class UserEntity extends ResultEntity {
    private String userName;
    private String userPhoneNumber;
    private String userIdCardNumber;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserIdCardNumber() {
        return userIdCardNumber;
    }

    public void setUserIdCardNumber(String userIdCardNumber) {
        this.userIdCardNumber = userIdCardNumber;
    }
}
