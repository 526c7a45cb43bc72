/*
 * String constants for user events such as a mobile number change, a new user, key generation, and
 * an old, added or replaced device; each value equals its name.
 */
package cn.org.bjca.signet;

public interface UserEventTypes {
    // 手机号变更
    String MOBILE_CHANGED = "MOBILE_CHANGED";
    // 新用户
    String NEW_USER = "NEW_USER";
    // 用户中生成密钥
    String USER_GEN_KEY = "USER_GEN_KEY";
    // 旧设备
    String OLD_DEVICE = "OLD_DEVICE";
    // 添加设备
    String ADD_DEVICE = "ADD_DEVICE";
    // 换设备
    String REPLACE_DEVICE = "REPLACE_DEVICE";
}
