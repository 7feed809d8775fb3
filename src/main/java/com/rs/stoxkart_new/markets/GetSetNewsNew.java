/*
 * Holds one news item together with request and paging data, deserialized by Gson from the keys in
 * each @SerializedName. The rn_ keys are the same as in GetSetLiveNews, while pRequest,
 * PageNumber, pageSize and ErrorLog describe the request or page the item came with. All fields
 * are reference types, so any key the feed omits stays null. Gson sets the fields directly and
 * does not call these setters.
 */
package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetNewsNew {
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives here: a LinkedTreeMap for an
     * object, a List for an array, a String, a Double, or null. Check the runtime type before use.
     */
    @SerializedName("pRequest")
    @Expose
    private Object pRequest;
    /**
     * The two paging keys differ in case: PageNumber starts with a capital and pageSize does not.
     * Gson matches names case-sensitively, so a feed sending pagenumber or PageSize would leave
     * these fields null.
     */
    @SerializedName("PageNumber")
    @Expose
    private Integer pageNumber;
    @SerializedName("pageSize")
    @Expose
    private Integer pageSize;
    /**
     * Boxed Boolean, so an absent or null ErrorLog gives null. Unboxing it directly in a condition
     * throws NullPointerException, whereas Boolean.TRUE.equals(getErrorLog()) treats null as
     * false.
     */
    @SerializedName("ErrorLog")
    @Expose
    private Boolean errorLog;
    @SerializedName("rn_source")
    @Expose
    private String rnSource;
    @SerializedName("rn_link")
    @Expose
    private String rnLink;
    @SerializedName("rn_time")
    @Expose
    private String rnTime;
    @SerializedName("rn_title")
    @Expose
    private String rnTitle;
    @SerializedName("rn_image_link")
    @Expose
    private String rnImageLink;
    @SerializedName("rn_description")
    @Expose
    private String rnDescription;
    @SerializedName("rn_sentiments")
    @Expose
    private String rnSentiments;
    @SerializedName("rn_symbol")
    @Expose
    private String rnSymbol;
    @SerializedName("rn_category")
    @Expose
    private String rnCategory;
    @SerializedName("rn_news_id")
    @Expose
    private String rnNewsId;
    @SerializedName("rn_entry_time")
    @Expose
    private String rnEntryTime;
    @SerializedName("rn_news_type")
    @Expose
    private String rnNewsType;
    /**
     * Declared as Object, so a string id, a number or null all parse without error. Gson reads a
     * number as a Double, so 7 becomes 7.0.
     */
    @SerializedName("rn_parent_id")
    @Expose
    private Object rnParentId;
    /**
     * @return pRequest
     */
    public Object getPRequest() {
        return pRequest;
    }

    /**
     * @param pRequest
     */
    public void setPRequest(Object pRequest) {
        this.pRequest = pRequest;
    }

    /**
     * @return rnSource
     */
    public String getRnSource() {
        return rnSource;
    }

    /**
     * @param rnSource
     */
    public void setRnSource(String rnSource) {
        this.rnSource = rnSource;
    }

    /**
     * @return rnLink
     */
    public String getRnLink() {
        return rnLink;
    }

    /**
     * @param rnLink
     */
    public void setRnLink(String rnLink) {
        this.rnLink = rnLink;
    }

    /**
     * @return rnTime
     */
    public String getRnTime() {
        return rnTime;
    }

    /**
     * @param rnTime
     */
    public void setRnTime(String rnTime) {
        this.rnTime = rnTime;
    }

    /**
     * @return rnTitle
     */
    public String getRnTitle() {
        return rnTitle;
    }

    /**
     * @param rnTitle
     */
    public void setRnTitle(String rnTitle) {
        this.rnTitle = rnTitle;
    }

    /**
     * @return pageNumber
     */
    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * @param pageNumber
     */
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * @return pageSize
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return errorLog
     */
    public Boolean getErrorLog() {
        return errorLog;
    }

    /**
     * @param errorLog
     */
    public void setErrorLog(Boolean errorLog) {
        this.errorLog = errorLog;
    }

    /**
     * The accessors from here on have no Javadoc but work like those above: plain reads and writes
     * with no conversion.
     */
    public String getRnImageLink() {
        return rnImageLink;
    }

    public void setRnImageLink(String rnImageLink) {
        this.rnImageLink = rnImageLink;
    }

    public String getRnDescription() {
        return rnDescription;
    }

    public void setRnDescription(String rnDescription) {
        this.rnDescription = rnDescription;
    }

    public String getRnSentiments() {
        return rnSentiments;
    }

    public void setRnSentiments(String rnSentiments) {
        this.rnSentiments = rnSentiments;
    }

    public String getRnSymbol() {
        return rnSymbol;
    }

    public void setRnSymbol(String rnSymbol) {
        this.rnSymbol = rnSymbol;
    }

    public String getRnCategory() {
        return rnCategory;
    }

    public void setRnCategory(String rnCategory) {
        this.rnCategory = rnCategory;
    }

    public String getRnNewsId() {
        return rnNewsId;
    }

    public void setRnNewsId(String rnNewsId) {
        this.rnNewsId = rnNewsId;
    }

    public String getRnEntryTime() {
        return rnEntryTime;
    }

    public void setRnEntryTime(String rnEntryTime) {
        this.rnEntryTime = rnEntryTime;
    }

    public String getRnNewsType() {
        return rnNewsType;
    }

    public void setRnNewsType(String rnNewsType) {
        this.rnNewsType = rnNewsType;
    }

    public Object getRnParentId() {
        return rnParentId;
    }

    public void setRnParentId(Object rnParentId) {
        this.rnParentId = rnParentId;
    }
}
