/*
 * Extends MSSPResponseBase with an access token, a challenges map, a name and an sm2PubFactor
 * string. The inherited error code defaults to "0", so a response that was never filled in still
 * shows that code while all four added fields read null.
 */
package cn.org.bjca.signet.helper.protocol;

import java.util.Map;

public class ReActiveResponse extends MSSPResponseBase {
    private String accessToken;

    private Map<String, String> challengesMap;

    private String name;

    private String sm2PubFactor;

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getChallengesMap() {
        return challengesMap;
    }

    public String getName() {
        return name;
    }

    public String getSm2PubFactor() {
        return sm2PubFactor;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setChallengesMap(Map<String, String> challengesMap) {
        this.challengesMap = challengesMap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSm2PubFactor(String sm2PubFactor) {
        this.sm2PubFactor = sm2PubFactor;
    }

}
