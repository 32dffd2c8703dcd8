/*
 * Holds one row of regular-content data: mostly strings, plus an Integer version and an int
 * soreNumber, each with a getter and setter. Instances arrive in DisplayEngineBean's
 * regularContentList. UpdateScanResourceUtils.updateRegularContentTable hands each one, with its
 * flag, to ParserTableService.updateRegularContent, and no field is checked or converted here.
 */
package com.daltalin.client.android.update.bean;

public class RegularContentBean {
    private String idStr;
    /**
     * Boxed Integer, so it stays null when never set; code that compares it or does arithmetic on
     * it must handle null before unboxing.
     */
    private Integer version;
    /**
     * Stored as raw text; nothing here compiles or validates it as a pattern.
     */
    private String regex;
    /**
     * Kept as a String rather than a boolean, so whatever text the source supplies is stored
     * unchanged; the same holds for ifHasChildHtml.
     */
    private String ifHasChildRegex;
    private String htmlContent;
    private String ifHasChildHtml;
    private String type_en;
    private String type_ch;
    private String summary;
    private String htmlURL;
    /**
     * Stored as a String, so sorting on it directly compares text: "10" sorts before "9" unless
     * the value is parsed first.
     */
    private String order;
    private String platform;
    private String codetype;
    private String shareText;
    private String scanShare;


    /**
     * Primitive int, so unlike version it reads as 0 when never set and cannot hold null.
     */
    private int soreNumber;

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getIfHasChildRegex() {
        return ifHasChildRegex;
    }

    public void setIfHasChildRegex(String ifHasChildRegex) {
        this.ifHasChildRegex = ifHasChildRegex;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getIfHasChildHtml() {
        return ifHasChildHtml;
    }

    public void setIfHasChildHtml(String ifHasChildHtml) {
        this.ifHasChildHtml = ifHasChildHtml;
    }

    public String getType_en() {
        return type_en;
    }

    public void setType_en(String type_en) {
        this.type_en = type_en;
    }

    public String getType_ch() {
        return type_ch;
    }

    public void setType_ch(String type_ch) {
        this.type_ch = type_ch;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getHtmlURL() {
        return htmlURL;
    }

    public void setHtmlURL(String htmlURL) {
        this.htmlURL = htmlURL;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * @return the codetype
     */
    public String getCodetype() {
        return codetype;
    }

    /**
     * @param codetype
     *            the codetype to set
     */
    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    /**
     * @return the soreNumber
     */
    public int getSoreNumber() {
        return soreNumber;
    }

    /**
     * @param soreNumber
     *            the soreNumber to set
     */
    public void setSoreNumber(int soreNumber) {
        this.soreNumber = soreNumber;
    }

    /**
     * @return the shareText
     */
    public String getShareText() {
        return shareText;
    }

    /**
     * @param shareText the shareText to set
     */
    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * @return the scanShare
     */
    public String getScanShare() {
        return scanShare;
    }

    /**
     * @param scanShare the scanShare to set
     */
    public void setScanShare(String scanShare) {
        this.scanShare = scanShare;
    }

}
