/*
 * Wraps the map that SignetToolApi reads. SignetToolApi builds one only when the map has at least
 * one entry.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.Map;

/**
 * Users registered on this device: msspId to name.
 */
public class UserListResult {
    private Map<String,String> userListMap;

    public Map<String,String> getUserListMap() {
        return userListMap;
    }

    public void setUserListMap(Map<String,String> userListMap) {
        this.userListMap = userListMap;
    }
}
