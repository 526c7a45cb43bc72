/*
 * Holds three strings. resname and busiType map null to "" in both the setter and the getter, so
 * they never read as null, while name is kept exactly as given.
 */
package com.fentador.qcdzhapp.bean;

public class BusiBean {

    private String resname;
    private String busiType;
    private String name;

    public String getResname() {
        return resname == null ? "" : resname;
    }

    public void setResname(String resname) {
        this.resname = resname == null ? "" : resname;
    }

    public String getBusiType() {
        return busiType == null ? "" : busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType == null ? "" : busiType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
