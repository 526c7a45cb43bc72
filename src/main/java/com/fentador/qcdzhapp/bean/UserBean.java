/*
 * Models an object with a token, a success flag, a few top-level identity strings and one nested
 * EntUserBean that carries a longer set of per-account string fields. Every accessor stores and
 * returns its value unchanged, except alipayId and weiXinId in the nested type, which turn null
 * into an empty string in both directions. regNo, uniScID and userFrom exist at both levels as
 * separate fields, so setting one copy never updates the other. No method validates input or
 * depends on call order.
 */
package com.fentador.qcdzhapp.bean;

public class UserBean {

    private String flowTypeSign;
    /**
     * Stays null until setEntUser is called, and getEntUser returns it as is. Callers must check
     * for null before reading nested fields.
     */
    private EntUserBean entUser;
    private String entName;
    /**
     * Independent of EntUserBean.regNo: the two can hold different values, so which getter a
     * caller uses decides what it sees.
     */
    private String regNo;
    private String uniScID;
    /**
     * Holds whatever string is set and is null until then; nothing here creates or checks its
     * content.
     */
    private String token;
    private String userFrom;
    /**
     * A primitive boolean, so it starts as false and can never be null. A bean whose flag was
     * never set reads as unsuccessful.
     */
    private boolean success;

    public String getFlowTypeSign() {
        return flowTypeSign;
    }

    public void setFlowTypeSign(String flowTypeSign) {
        this.flowTypeSign = flowTypeSign;
    }

    public EntUserBean getEntUser() {
        return entUser;
    }

    public void setEntUser(EntUserBean entUser) {
        this.entUser = entUser;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public void setUserFrom(String userFrom) {
        this.userFrom = userFrom;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getUniScID() {
        return uniScID;
    }

    public void setUniScID(String uniScID) {
        this.uniScID = uniScID;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A static nested class, so it can be created on its own without a UserBean instance, and it
     * holds no reference to one.
     */
    public static class EntUserBean {

        private String marpid;
        private String password;
        private String elepaper;
        private String ageaddr;
        private String elepapernumber;
        private String gender;
        private String isRead;
        private String bsnum;
        private String leRep;
        private String agepostcode;
        private String cerDN;
        private String legCerType;
        private String elename;
        private String incphone;
        private String itemcode;
        private String incaddr;
        private String legCerNo;
        private String userFrom;
        private String email;
        private String id;
        private String tel;
        private String incemail;
        private String newEnt;
        private String regNo;
        private String incname;
        private String inctype;
        private String uniScID;
        private String userType;
        private String alipayId;
        private String weiXinId;

        /**
         * Returns "" rather than null, so callers can call String methods on the result without a
         * null check. A fresh bean gives "" here, while getId still gives null.
         */
        public String getAlipayId() {
            return alipayId == null ? "" : alipayId;
        }

        /**
         * Stores "" for null, so after setAlipayId(null) the field holds "". A later null test on
         * the field itself would not reveal that no value was supplied.
         */
        public void setAlipayId(String alipayId) {
            this.alipayId = alipayId == null ? "" : alipayId;
        }

        public String getWeiXinId() {
            return weiXinId == null ? "" : weiXinId;
        }

        /**
         * Applies the same null-to-"" rule as setAlipayId, here to weiXinId.
         */
        public void setWeiXinId(String weiXinId) {
            this.weiXinId = weiXinId == null ? "" : weiXinId;
        }

        /**
         * Declared after the accessors above, which has no effect on behavior. Like the other
         * object fields, it starts as null.
         */
        private String username;

        public String getMarpid() {
            return marpid;
        }

        public void setMarpid(String marpid) {
            this.marpid = marpid;
        }

        /**
         * Returns the stored string unchanged; no encoding or masking happens in this accessor.
         */
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getElepaper() {
            return elepaper;
        }

        public void setElepaper(String elepaper) {
            this.elepaper = elepaper;
        }

        public String getAgeaddr() {
            return ageaddr;
        }

        public void setAgeaddr(String ageaddr) {
            this.ageaddr = ageaddr;
        }

        public String getElepapernumber() {
            return elepapernumber;
        }

        public void setElepapernumber(String elepapernumber) {
            this.elepapernumber = elepapernumber;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getBsnum() {
            return bsnum;
        }

        public void setBsnum(String bsnum) {
            this.bsnum = bsnum;
        }

        public String getLeRep() {
            return leRep;
        }

        public void setLeRep(String leRep) {
            this.leRep = leRep;
        }

        public String getAgepostcode() {
            return agepostcode;
        }

        public void setAgepostcode(String agepostcode) {
            this.agepostcode = agepostcode;
        }

        public String getCerDN() {
            return cerDN;
        }

        public void setCerDN(String cerDN) {
            this.cerDN = cerDN;
        }

        public String getLegCerType() {
            return legCerType;
        }

        public void setLegCerType(String legCerType) {
            this.legCerType = legCerType;
        }

        public String getElename() {
            return elename;
        }

        public void setElename(String elename) {
            this.elename = elename;
        }

        public String getIncphone() {
            return incphone;
        }

        public void setIncphone(String incphone) {
            this.incphone = incphone;
        }

        public String getItemcode() {
            return itemcode;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }

        public String getIncaddr() {
            return incaddr;
        }

        public void setIncaddr(String incaddr) {
            this.incaddr = incaddr;
        }

        public String getLegCerNo() {
            return legCerNo;
        }

        public void setLegCerNo(String legCerNo) {
            this.legCerNo = legCerNo;
        }

        public String getUserFrom() {
            return userFrom;
        }

        public void setUserFrom(String userFrom) {
            this.userFrom = userFrom;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getIncemail() {
            return incemail;
        }

        public void setIncemail(String incemail) {
            this.incemail = incemail;
        }

        public String getNewEnt() {
            return newEnt;
        }

        public void setNewEnt(String newEnt) {
            this.newEnt = newEnt;
        }

        public String getRegNo() {
            return regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }

        public String getIncname() {
            return incname;
        }

        public void setIncname(String incname) {
            this.incname = incname;
        }

        public String getInctype() {
            return inctype;
        }

        public void setInctype(String inctype) {
            this.inctype = inctype;
        }

        /**
         * From here on the accessors pass values through unchanged, so a field that was never set
         * reads as null, unlike getAlipayId and getWeiXinId.
         */
        public String getUniScID() {
            return uniScID;
        }

        public void setUniScID(String uniScID) {
            this.uniScID = uniScID;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
