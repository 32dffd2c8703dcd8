/*
 * Plain holder of six string fields with accessors, carried in DisplayEngineBean's
 * insteadRegularList. UpdateScanResourceUtils.updateInsteadRegularTable passes each instance to
 * ParserTableService.updateInsteadRegular, and a return value other than -1 counts as a changed
 * row.
 */
package com.daltalin.client.android.update.bean;

public class InsteadRegularBean {
    private String idStr;
    private String regexPid;
    /**
     * All fields here, regexGroupID included, are plain Strings with no validation; the setters
     * store whatever they are given, null included.
     */
    private String regexGroupID;
    private String regexReplaceName;
    private String pid;
    private String platform;

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getRegexGroupID() {
        return regexGroupID;
    }

    public void setRegexGroupID(String regexGroupID) {
        this.regexGroupID = regexGroupID;
    }

    public String getRegexReplaceName() {
        return regexReplaceName;
    }

    public void setRegexReplaceName(String regexReplaceName) {
        this.regexReplaceName = regexReplaceName;
    }

    public String getRegexPid() {
        return regexPid;
    }

    public void setRegexPid(String regexPid) {
        this.regexPid = regexPid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
