/*
 * String constants naming activation types for a personal user, an enterprise operator and an
 * anonymous user.
 */
package cn.org.bjca.signet;

/**
 * 类描述：激活类型常量
 */
public interface ActiveType {
    String ACTIVE_USER = "ActiveUser";
    // 企业
    String ACTIVE_ENTERPRISE_OPERATOR = "ActiveEnterpriseOperator";
    // 匿名
    String ACTIVE_ANONYMOUS_USER = "ActiveAnonyUser";
}
