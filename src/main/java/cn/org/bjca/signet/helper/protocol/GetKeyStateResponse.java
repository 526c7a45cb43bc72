/*
 * Reports a key's verification state, the tries left and the lock duration.
 */
package cn.org.bjca.signet.helper.protocol;

public class GetKeyStateResponse extends MSSPResponseBase {
	public long getLockTime() {
		return lockTime;
	}
	public String getState() {
		return state;
	}
	public int getTimes() {
		return times;
	}
	public void setLockTime(long lockTime) {
		this.lockTime = lockTime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	private String state;//用户验证状态
	/**
	 * As a primitive int, times reads 0 when never set, which looks the same as zero tries left.
	 */
	private int times;//剩余次数, 错误次数达到规定值需要锁定
	/**
	 * Also primitive, so an unset lockTime reads 0.
	 */
	private long lockTime;//锁定时长（毫秒）仅状态为U时有效
}
