/*
 * Password reset reply listing the accounts under one phone number; each entry pairs an id with a
 * username, so one phone can map to several accounts. usernameList is null when absent.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * 找回密码：手机号下的用户名列表
 */
public class ResetPasswordUsers {

    private boolean success;
    private String msg;
    private List<UsernameListBean> usernameList;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<UsernameListBean> getUsernameList() {
        return usernameList;
    }

    public static class UsernameListBean {
        private String id;
        private String username;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }
    }
}
