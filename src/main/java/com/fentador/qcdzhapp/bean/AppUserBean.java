/*
 * Nested read-only model of the stored user info: body, then user, then the user fields. Any level
 * is null when absent, so a caller reading a user field must go through getBody and getUser and
 * check each step for null.
 */
package com.fentador.qcdzhapp.bean;

/**
 * 宿主应用保存的用户信息（userInfo）
 */
public class AppUserBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String username;
            /** 证件号 */
            private String elepapernumber;
            /** 姓名 */
            private String elename;
            private String tel;

            public String getUsername() {
                return username;
            }

            public String getElepapernumber() {
                return elepapernumber;
            }

            public String getElename() {
                return elename;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}
