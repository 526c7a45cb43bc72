/*
 * Two user type strings, personal and enterprise, each equal to its constant's name.
 */
package cn.org.bjca.signet;

public interface UserTypes {
    // 个人
    String PERSONAL = "PERSONAL";
    // 企业
    String ENTERPRISE = "ENTERPRISE";
}
