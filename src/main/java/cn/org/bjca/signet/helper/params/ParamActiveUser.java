/*
 * Gathers the inputs for activating a user: a one-time code and two PIN entries. The class does
 * not compare pinOne with pinTwo.
 */
package cn.org.bjca.signet.helper.params;

public class ParamActiveUser {
	public String getOtp() {
		return otp;
	}
	public String getPinOne() {
		return pinOne;
	}
	public String getPinTwo() {
		return pinTwo;
	}
	public void setOtp(String otp) {
		this.otp = otp;
	}
	public void setPinOne(String pinOne) {
		this.pinOne = pinOne;
	}
	public void setPinTwo(String pinTwo) {
		this.pinTwo = pinTwo;
	}
	private String otp;
	private String pinOne;
	private String pinTwo;
}
