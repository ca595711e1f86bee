/*
 * Carries one configuration record: six String fields and an int id. Each is read and written
 * through a plain getter and setter with no validation.
 */
package com.zx.map.beans;

public class CommonConfigBean {

    private String channel;
    private String ckey;
    private int id;
    private String info;
    private String pkg;
    private String val;
    /**
     * version is a String here, unlike the int version in the audit beans, so any numeric
     * comparison needs parsing first.
     */
    private String version;

    public String getChannel() {
        return channel;
    }

    public String getCkey() {
        return ckey;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getPkg() {
        return pkg;
    }

    public String getVal() {
        return val;
    }

    public String getVersion() {
        return version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
