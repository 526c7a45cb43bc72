/*
 * Read-only reply model holding one nested agent with name, certificate number and phone; it has
 * no setters, so code can only read the values.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 委托代理人信息应答
 */
public class AgentInfo {

    private AgentBean agent;

    public AgentBean getAgent() {
        return agent;
    }

    public static class AgentBean {
        private String agentName;
        private String certificateNo;
        private String phone;

        public String getAgentName() {
            return agentName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public String getPhone() {
            return phone;
        }
    }
}
