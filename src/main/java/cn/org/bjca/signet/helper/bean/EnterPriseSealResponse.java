/*
 * Response bean that extends MSSPResponseBase with a name and a list of EnterpriseSeal entries;
 * everything MSSPResponseBase carries is inherited unchanged.
 */
package cn.org.bjca.signet.helper.bean;

import cn.org.bjca.signet.helper.protocol.MSSPResponseBase;

import java.util.List;

public class EnterPriseSealResponse extends MSSPResponseBase {
    private String name;
    /**
     * Holds a list even though its name is singular; the accessors are getEnterpriseSeal and
     * setEnterpriseSeal.
     */
    private List<EnterpriseSeal> enterpriseSeal;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EnterpriseSeal> getEnterpriseSeal() {
        return enterpriseSeal;
    }

    public void setEnterpriseSeal(List<EnterpriseSeal> enterpriseSeal) {
        this.enterpriseSeal = enterpriseSeal;
    }
}
