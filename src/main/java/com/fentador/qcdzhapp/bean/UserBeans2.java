/*
 * Models a response with a message, a success flag and a list of EntUserListBean entries; the
 * outer shape matches UserBeans, but the list property is named entUserList. Every accessor at
 * both levels stores and returns its value unchanged, so any field, including the list, reads as
 * null until set, and getEntUserList returns the list object it holds. The nested type has all the
 * UserBean.EntUserBean fields plus creatDate, lastTime, thisTime and timestamp. lastTime and
 * thisTime are typed Object, so they take any assigned value and callers must check the type
 * before casting.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * Differs from UserBeans only in the list property name and element type, which matters to
 * anything that maps data by property name.
 */
public class UserBeans2 {

    private String msg;
    /**
     * A primitive boolean, so it defaults to false and can never be null.
     */
    private boolean success;
    /**
     * Stays null until set. The getter returns the stored reference, so changes made through it
     * change this bean's list.
     */
    private List<EntUserListBean> entUserList;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<EntUserListBean> getEntUserList() {
        return entUserList;
    }

    public void setEntUserList(List<EntUserListBean> entUserList) {
        this.entUserList = entUserList;
    }

    /**
     * A static nested class, created without a UserBeans2 instance. Unlike
     * UserBeans.EntuserListBean it does no null mapping, so every String getter can return null.
     */
    public static class EntUserListBean {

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
        private String username;
        private String creatDate;
        /**
         * alipayId and weiXinId keep null as given here, whereas UserBean.EntUserBean turns null
         * into "" for the same two properties. Copying between the two types therefore changes how
         * a missing value reads.
         */
        private String alipayId;
        private String weiXinId;
        /**
         * Typed Object rather than String, so the field can hold a String, a number or any other
         * object. Code that needs text must test with instanceof, or call toString after a null
         * check.
         */
        private Object lastTime;
        private Object thisTime;
        private String timestamp;

        public String getAgeaddr() {
            return ageaddr;
        }

        public void setAgeaddr(String ageaddr) {
            this.ageaddr = ageaddr;
        }

        public String getAgepostcode() {
            return agepostcode;
        }

        public void setAgepostcode(String agepostcode) {
            this.agepostcode = agepostcode;
        }

        /**
         * Returns null when no value was set, unlike the same getter in UserBean.EntUserBean.
         */
        public String getAlipayId() {
            return alipayId;
        }

        public void setAlipayId(String alipayId) {
            this.alipayId = alipayId;
        }

        public String getBsnum() {
            return bsnum;
        }

        public void setBsnum(String bsnum) {
            this.bsnum = bsnum;
        }

        public String getCerDN() {
            return cerDN;
        }

        public void setCerDN(String cerDN) {
            this.cerDN = cerDN;
        }

        public String getCreatDate() {
            return creatDate;
        }

        public void setCreatDate(String creatDate) {
            this.creatDate = creatDate;
        }

        public String getElename() {
            return elename;
        }

        public void setElename(String elename) {
            this.elename = elename;
        }

        public String getElepaper() {
            return elepaper;
        }

        public void setElepaper(String elepaper) {
            this.elepaper = elepaper;
        }

        public String getElepapernumber() {
            return elepapernumber;
        }

        public void setElepapernumber(String elepapernumber) {
            this.elepapernumber = elepapernumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIncaddr() {
            return incaddr;
        }

        public void setIncaddr(String incaddr) {
            this.incaddr = incaddr;
        }

        public String getIncemail() {
            return incemail;
        }

        public void setIncemail(String incemail) {
            this.incemail = incemail;
        }

        public String getIncname() {
            return incname;
        }

        public void setIncname(String incname) {
            this.incname = incname;
        }

        public String getIncphone() {
            return incphone;
        }

        public void setIncphone(String incphone) {
            this.incphone = incphone;
        }

        public String getInctype() {
            return inctype;
        }

        public void setInctype(String inctype) {
            this.inctype = inctype;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getItemcode() {
            return itemcode;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }

        /**
         * For example, after setLastTime(Long.valueOf(5)) this returns a Long, and casting it to
         * String throws ClassCastException.
         */
        public Object getLastTime() {
            return lastTime;
        }

        public void setLastTime(Object lastTime) {
            this.lastTime = lastTime;
        }

        public String getLeRep() {
            return leRep;
        }

        public void setLeRep(String leRep) {
            this.leRep = leRep;
        }

        public String getLegCerNo() {
            return legCerNo;
        }

        public void setLegCerNo(String legCerNo) {
            this.legCerNo = legCerNo;
        }

        public String getLegCerType() {
            return legCerType;
        }

        public void setLegCerType(String legCerType) {
            this.legCerType = legCerType;
        }

        public String getMarpid() {
            return marpid;
        }

        public void setMarpid(String marpid) {
            this.marpid = marpid;
        }

        public String getNewEnt() {
            return newEnt;
        }

        public void setNewEnt(String newEnt) {
            this.newEnt = newEnt;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getRegNo() {
            return regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Returns the same Object that was set, with no conversion, so a null check is needed
         * before calling any method on it.
         */
        public Object getThisTime() {
            return thisTime;
        }

        public void setThisTime(Object thisTime) {
            this.thisTime = thisTime;
        }

        /**
         * timestamp stays a String while lastTime and thisTime are Object, so these three
         * properties need different handling by callers.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUniScID() {
            return uniScID;
        }

        public void setUniScID(String uniScID) {
            this.uniScID = uniScID;
        }

        public String getUserFrom() {
            return userFrom;
        }

        public void setUserFrom(String userFrom) {
            this.userFrom = userFrom;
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

        public String getWeiXinId() {
            return weiXinId;
        }

        public void setWeiXinId(String weiXinId) {
            this.weiXinId = weiXinId;
        }
    }
}
