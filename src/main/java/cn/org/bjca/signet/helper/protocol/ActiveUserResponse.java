/*
 * Only carries the activation map. Parsing each JSON value and checking the base response's code
 * are left to the caller, and a missing map reads as null.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

/**
 * Answer of m2/useractive: per certificate policy id, the JSON of the request to be signed.
 */
public class ActiveUserResponse extends MSSPResponseBase {
    private Map<String,String> userActiveResult;

    public Map<String,String> getUserActiveResult() {
        return userActiveResult;
    }

    public void setUserActiveResult(Map<String,String> userActiveResult) {
        this.userActiveResult = userActiveResult;
    }
}
