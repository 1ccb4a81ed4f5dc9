/*
 * Holds a status int and six strings, all declared public, so code can read or write them either
 * directly or through the matching getters and setters.
 */
package com.kf1.mlinklib.https.entity;

public class StatusEntity {

    /**
     * Because the fields are public, direct writes bypass the setters, so any logic placed in a
     * setter cannot rely on running for every change.
     */
    public int status;
    public String value;
    public String sharepwd;
    public String oldsharepwd;
    /**
     * isvalidity and shareisuse are Strings, not booleans, so callers must compare their text; the
     * class assigns no meaning to any value.
     */
    public String isvalidity;
    public String shareisuse;
    /**
     * resptime is kept as a String; nothing here parses or checks its format.
     */
    public String resptime;

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    public String getSharepwd() {
        return sharepwd;
    }

    public String getOldsharepwd() {
        return oldsharepwd;
    }

    public String getIsvalidity() {
        return isvalidity;
    }

    public String getShareisuse() {
        return shareisuse;
    }

    public String getResptime() {
        return resptime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSharepwd(String sharepwd) {
        this.sharepwd = sharepwd;
    }

    public void setOldsharepwd(String oldsharepwd) {
        this.oldsharepwd = oldsharepwd;
    }

    public void setIsvalidity(String isvalidity) {
        this.isvalidity = isvalidity;
    }

    public void setShareisuse(String shareisuse) {
        this.shareisuse = shareisuse;
    }

    public void setResptime(String resptime) {
        this.resptime = resptime;
    }



}
