/*
 * Holds a response made of a success flag, a message and a list of AllsignBean entries. Each entry
 * has nineteen String fields plus one nested ReplaceBean. Getters hand back stored references, so
 * the list and each nested ReplaceBean are shared with whoever set them, and both are null until
 * set. Only two getters replace null with a default: getRealNameAuth gives "0" and getPosition
 * gives "", while their setters store null as given; every other getter may return null.
 */
package com.fentador.qcdzhapp.bean;

import java.util.List;

public class SignPerson {
    /**
     * Primitive, so it reads false until set.
     */
    private boolean success;
    private List<AllsignBean> allsign;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<AllsignBean> getAllsign() {
        // Returns null if no list was set, so callers must check before iterating.
        return allsign;
    }

    public void setAllsign(List<AllsignBean> allsign) {
        this.allsign = allsign;
    }

    /**
     * Static nested, so it can be created as new SignPerson.AllsignBean() without an outer
     * instance.
     */
    public static class AllsignBean {
        private String busId;
        private String cerno;
        private String cernoKey;
        private String email;
        private ReplaceBean entRepresentative;
        private String id;
        private String keyWord;
        private String mobtel;
        private String name;
        private String pageOrderNum;
        private String position;
        private String positionName;
        private String signInfoType;
        /**
         * signOrder, signPeoNum and pageOrderNum are Strings, so comparing them as text puts "10"
         * before "9"; they must be parsed before any numeric ordering.
         */
        private String signOrder;
        private String signPeoNum;
        private String signed;
        private String timeKey;
        private String timestamp;
        private String realNameAuth;
        private String cerType;

        public String getCerType() {
            return cerType;
        }

        public String getRealNameAuth() {
            // The default applies only to null: after setRealNameAuth(null) this returns "0", but
            // after setRealNameAuth("") it returns "".
            return realNameAuth==null?"0":realNameAuth;
        }

        public void setRealNameAuth(String realNameAuth) {
            // Stores the value as given, including null; the "0" default is applied only when
            // reading.
            this.realNameAuth = realNameAuth;
        }

        public String getBusId() {
            return busId;
        }

        public void setBusId(String busId) {
            this.busId = busId;
        }

        public String getCerno() {
            return cerno;
        }

        public void setCerno(String cerno) {
            this.cerno = cerno;
        }

        public String getCernoKey() {
            return cernoKey;
        }

        public void setCernoKey(String cernoKey) {
            this.cernoKey = cernoKey;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public ReplaceBean getEntRepresentative() {
            // Returns the same ReplaceBean instance that was set, so changes through it are
            // shared, or null if none was set.
            return entRepresentative;
        }

        public void setEntRepresentative(ReplaceBean entRepresentative) {
            this.entRepresentative = entRepresentative;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getMobtel() {
            return mobtel;
        }

        public void setMobtel(String mobtel) {
            this.mobtel = mobtel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPageOrderNum() {
            return pageOrderNum;
        }

        public void setPageOrderNum(String pageOrderNum) {
            this.pageOrderNum = pageOrderNum;
        }

        public String getPosition() {
            // After setPosition(null) this returns "", whereas getPositionName has no such default
            // and may return null.
            return position==null?"":position;
        }

        public void setPosition(String position) {
            // Stores null as given; only the getter turns it into "".
            this.position = position;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getSignInfoType() {
            return signInfoType;
        }

        public void setSignInfoType(String signInfoType) {
            this.signInfoType = signInfoType;
        }

        public String getSignOrder() {
            return signOrder;
        }

        public void setSignOrder(String signOrder) {
            this.signOrder = signOrder;
        }

        public String getSignPeoNum() {
            return signPeoNum;
        }

        public void setSignPeoNum(String signPeoNum) {
            this.signPeoNum = signPeoNum;
        }

        public String getSigned() {
            // Returned as a String with no conversion, so any yes/no reading of it is left to the
            // caller.
            return signed;
        }

        public void setSigned(String signed) {
            this.signed = signed;
        }

        public String getTimeKey() {
            return timeKey;
        }

        public void setTimeKey(String timeKey) {
            this.timeKey = timeKey;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Six String fields with plain accessors and no defaults; its busiId is named differently
         * from the enclosing entry's busId, and the two are stored separately.
         */
        public static class ReplaceBean {
            private String busiId;
            private String entRepCerNo;
            private String entRepName;
            private String entRepType;
            private String id;
            private String sendMsgId;

            public String getBusiId() {
                return busiId;
            }

            public void setBusiId(String busiId) {
                this.busiId = busiId;
            }

            public String getEntRepCerNo() {
                return entRepCerNo;
            }

            public void setEntRepCerNo(String entRepCerNo) {
                this.entRepCerNo = entRepCerNo;
            }

            public String getEntRepName() {
                return entRepName;
            }

            public void setEntRepName(String entRepName) {
                this.entRepName = entRepName;
            }

            public String getEntRepType() {
                return entRepType;
            }

            public void setEntRepType(String entRepType) {
                this.entRepType = entRepType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSendMsgId() {
                return sendMsgId;
            }

            public void setSendMsgId(String sendMsgId) {
                this.sendMsgId = sendMsgId;
            }
        }
    }
}
