/*
 * Models a response with a message, a success flag and a list of EntuserListBean entries, each
 * holding a long set of string fields. The outer accessors store and return values unchanged, so
 * getEntuserList can return null and hands back the list object it holds, not a copy. The nested
 * accessors never hand out null: each getter maps a null field to "" and each setter stores "" for
 * null. The explicit null initializers are therefore visible only to code that reads the fields
 * directly.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

/**
 * The list property is spelled entuserList, with a lowercase u. Anything that binds by property
 * name treats it as distinct from entUserList in UserBeans2.
 */
public class UserBeans {

    private String msg;
    /**
     * A primitive boolean, so it defaults to false and never holds null.
     */
    private boolean success;
    private List<EntuserListBean> entuserList;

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

    /**
     * Returns the stored reference, so adding to or clearing the returned list changes this bean's
     * list. The result is null until setEntuserList runs.
     */
    public List<EntuserListBean> getEntuserList() {
        return entuserList;
    }

    public void setEntuserList(List<EntuserListBean> entuserList) {
        this.entuserList = entuserList;
    }

    /**
     * A static nested class, built independently of UserBeans. Every field starts as null, but no
     * getter ever returns null.
     */
    public static class EntuserListBean {

        //业务数据
        private String regNo = null;
        /**
         * Written as "= null" although Java already defaults object fields to null, so the
         * initializer changes nothing at run time.
         */
        private String uniScID = null;
        private String id = null;
        private String password = null;
        private String creatDate = null;

        //额外数据
        private String inctype = null;
        private String bsnum = null;
        private String incphone = null;
        private String elepaper = null;
        private String leRep = null;
        private String agepostcode = null;
        private String tel = null;
        private String gender = null;
        private String incemail = null;
        private String elename = null;
        private String incaddr = null;
        private String username = null;
        private String elepapernumber = null;
        private String isRead = null;
        /**
         * thisTime, lastTime and timestamp are plain strings here, so their values arrive as text
         * and this class never parses them.
         */
        private String thisTime = null;
        private String userFrom = null;
        private String legCerType = null;
        private String marpid = null;
        private String incname = null;
        private String email = null;
        private String newEnt = null;
        private String legCerNo = null;
        private String itemcode = null;
        private String userType = null;
        private String cerDN = null;
        private String ageaddr = null;
        private String timestamp = null;
        private String lastTime = null;

        /**
         * This shows the rule every accessor in the class follows. setAgeaddr(null) stores "", and
         * a field that was never set still reads as "" because the getter also maps null to "".
         */
        public String getAgeaddr() {
            return ageaddr == null ? "" : ageaddr;
        }

        public void setAgeaddr(String ageaddr) {
            this.ageaddr = ageaddr == null ? "" : ageaddr;
        }

        public String getAgepostcode() {
            return agepostcode == null ? "" : agepostcode;
        }

        public void setAgepostcode(String agepostcode) {
            this.agepostcode = agepostcode == null ? "" : agepostcode;
        }

        public String getBsnum() {
            return bsnum == null ? "" : bsnum;
        }

        public void setBsnum(String bsnum) {
            this.bsnum = bsnum == null ? "" : bsnum;
        }

        public String getCerDN() {
            return cerDN == null ? "" : cerDN;
        }

        public void setCerDN(String cerDN) {
            this.cerDN = cerDN == null ? "" : cerDN;
        }

        public String getCreatDate() {
            return creatDate == null ? "" : creatDate;
        }

        /**
         * After this mapping, a field given null and a field given "" read the same, so callers
         * cannot tell a missing value from an empty one.
         */
        public void setCreatDate(String creatDate) {
            this.creatDate = creatDate == null ? "" : creatDate;
        }

        public String getElename() {
            return elename == null ? "" : elename;
        }

        public void setElename(String elename) {
            this.elename = elename == null ? "" : elename;
        }

        public String getElepaper() {
            return elepaper == null ? "" : elepaper;
        }

        public void setElepaper(String elepaper) {
            this.elepaper = elepaper == null ? "" : elepaper;
        }

        public String getElepapernumber() {
            return elepapernumber == null ? "" : elepapernumber;
        }

        public void setElepapernumber(String elepapernumber) {
            this.elepapernumber = elepapernumber == null ? "" : elepapernumber;
        }

        public String getEmail() {
            return email == null ? "" : email;
        }

        public void setEmail(String email) {
            this.email = email == null ? "" : email;
        }

        public String getGender() {
            return gender == null ? "" : gender;
        }

        public void setGender(String gender) {
            this.gender = gender == null ? "" : gender;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id == null ? "" : id;
        }

        public String getIncaddr() {
            return incaddr == null ? "" : incaddr;
        }

        public void setIncaddr(String incaddr) {
            this.incaddr = incaddr == null ? "" : incaddr;
        }

        public String getIncemail() {
            return incemail == null ? "" : incemail;
        }

        public void setIncemail(String incemail) {
            this.incemail = incemail == null ? "" : incemail;
        }

        public String getIncname() {
            return incname == null ? "" : incname;
        }

        public void setIncname(String incname) {
            this.incname = incname == null ? "" : incname;
        }

        public String getIncphone() {
            return incphone == null ? "" : incphone;
        }

        public void setIncphone(String incphone) {
            this.incphone = incphone == null ? "" : incphone;
        }

        public String getInctype() {
            return inctype == null ? "" : inctype;
        }

        public void setInctype(String inctype) {
            this.inctype = inctype == null ? "" : inctype;
        }

        public String getIsRead() {
            return isRead == null ? "" : isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead == null ? "" : isRead;
        }

        public String getItemcode() {
            return itemcode == null ? "" : itemcode;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode == null ? "" : itemcode;
        }

        public String getLastTime() {
            return lastTime == null ? "" : lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime == null ? "" : lastTime;
        }

        public String getLeRep() {
            return leRep == null ? "" : leRep;
        }

        public void setLeRep(String leRep) {
            this.leRep = leRep == null ? "" : leRep;
        }

        public String getLegCerNo() {
            return legCerNo == null ? "" : legCerNo;
        }

        public void setLegCerNo(String legCerNo) {
            this.legCerNo = legCerNo == null ? "" : legCerNo;
        }

        public String getLegCerType() {
            return legCerType == null ? "" : legCerType;
        }

        public void setLegCerType(String legCerType) {
            this.legCerType = legCerType == null ? "" : legCerType;
        }

        public String getMarpid() {
            return marpid == null ? "" : marpid;
        }

        public void setMarpid(String marpid) {
            this.marpid = marpid == null ? "" : marpid;
        }

        public String getNewEnt() {
            return newEnt == null ? "" : newEnt;
        }

        public void setNewEnt(String newEnt) {
            this.newEnt = newEnt == null ? "" : newEnt;
        }

        /**
         * Uses the same null-to-"" mapping as the other fields; nothing else is done with the
         * value here.
         */
        public String getPassword() {
            return password == null ? "" : password;
        }

        public void setPassword(String password) {
            this.password = password == null ? "" : password;
        }

        /**
         * Like every other getter here, the result is never null, so calling equals or length on
         * it cannot throw a NullPointerException.
         */
        public String getRegNo() {
            return regNo == null ? "" : regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo == null ? "" : regNo;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public void setTel(String tel) {
            this.tel = tel == null ? "" : tel;
        }

        /**
         * Returns text, whereas the property with the same name in UserBeans2.EntUserListBean is
         * typed Object.
         */
        public String getThisTime() {
            return thisTime == null ? "" : thisTime;
        }

        public void setThisTime(String thisTime) {
            this.thisTime = thisTime == null ? "" : thisTime;
        }

        public String getTimestamp() {
            return timestamp == null ? "" : timestamp;
        }

        /**
         * Stores "" for null, so an absent timestamp reads as "". Parsing that with Long.parseLong
         * throws NumberFormatException, so a caller must test for empty first.
         */
        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp == null ? "" : timestamp;
        }

        public String getUniScID() {
            return uniScID == null ? "" : uniScID;
        }

        public void setUniScID(String uniScID) {
            this.uniScID = uniScID == null ? "" : uniScID;
        }

        public String getUserFrom() {
            return userFrom == null ? "" : userFrom;
        }

        public void setUserFrom(String userFrom) {
            this.userFrom = userFrom == null ? "" : userFrom;
        }

        public String getUserType() {
            return userType == null ? "" : userType;
        }

        public void setUserType(String userType) {
            this.userType = userType == null ? "" : userType;
        }

        public String getUsername() {
            return username == null ? "" : username;
        }

        public void setUsername(String username) {
            this.username = username == null ? "" : username;
        }
    }
}
