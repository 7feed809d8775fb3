/*
 * Holds one news item from a JSON feed, which Gson deserializes using the snake_case keys named in
 * each @SerializedName. The keys fall into two prefixed groups, sl_ and rn_, stored side by side
 * in one object, and nothing here merges or reconciles the two. Every field is a reference type,
 * so any key the feed omits stays null instead of taking a default. Callers reading titles, links
 * or times must therefore handle null.
 */
package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetLiveNews {
    @SerializedName("sl_id")
    @Expose
    private String slId;
    @SerializedName("sl_title")
    @Expose
    private String slTitle;
    @SerializedName("sl_desc")
    @Expose
    private String slDesc;
    @SerializedName("sl_link")
    @Expose
    private String slLink;
    /**
     * sl_date and sl_entrytime are raw text, like rn_time and rn_entry_time below. No parsing or
     * time-zone handling happens in this class.
     */
    @SerializedName("sl_date")
    @Expose
    private String slDate;
    @SerializedName("sl_categories")
    @Expose
    private String slCategories;
    @SerializedName("sl_custom_name")
    @Expose
    private String slCustomName;
    @SerializedName("sl_companies")
    @Expose
    private String slCompanies;
    @SerializedName("sl_entrytime")
    @Expose
    private String slEntrytime;
    /**
     * The rn_ keys match those in GetSetNewsNew, so the same JSON item can be deserialized into
     * either class. Only this class also carries the sl_ fields and rn_match_count.
     */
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
    /**
     * rn_sentiments is kept as free text. Nothing here maps it to a fixed set of values, so
     * comparisons against it must allow for strings they do not expect.
     */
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
     * Declared as Object, so the parent id can arrive as a string, as a number or as null. Gson
     * reads a number as a Double, so 42 becomes 42.0, which means a blind cast to String can fail.
     */
    @SerializedName("rn_parent_id")
    @Expose
    private Object rnParentId;
    /**
     * Boxed Integer, unlike the int fields elsewhere in this package, so a missing or null
     * rn_match_count stays null instead of 0. Unboxing it without a null check throws
     * NullPointerException.
     */
    @SerializedName("rn_match_count")
    @Expose
    private Integer rnMatchCount;
    /**
     * The sl_ accessors only read and write their fields. Gson bypasses them and sets the fields
     * by reflection, so any logic added here would not run during parsing.
     */
    public String getSlId() {
        return slId;
    }

    public void setSlId(String slId) {
        this.slId = slId;
    }

    public String getSlTitle() {
        return slTitle;
    }

    public void setSlTitle(String slTitle) {
        this.slTitle = slTitle;
    }

    public String getSlDesc() {
        return slDesc;
    }

    public void setSlDesc(String slDesc) {
        this.slDesc = slDesc;
    }

    public String getSlLink() {
        return slLink;
    }

    public void setSlLink(String slLink) {
        this.slLink = slLink;
    }

    public String getSlDate() {
        return slDate;
    }

    public void setSlDate(String slDate) {
        this.slDate = slDate;
    }

    public String getSlCategories() {
        return slCategories;
    }

    public void setSlCategories(String slCategories) {
        this.slCategories = slCategories;
    }

    public String getSlCustomName() {
        return slCustomName;
    }

    public void setSlCustomName(String slCustomName) {
        this.slCustomName = slCustomName;
    }

    public String getSlCompanies() {
        return slCompanies;
    }

    public void setSlCompanies(String slCompanies) {
        this.slCompanies = slCompanies;
    }

    public String getSlEntrytime() {
        return slEntrytime;
    }

    public void setSlEntrytime(String slEntrytime) {
        this.slEntrytime = slEntrytime;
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
     * @return rnImageLink
     */
    public String getRnImageLink() {
        return rnImageLink;
    }

    /**
     * @param rnImageLink
     */
    public void setRnImageLink(String rnImageLink) {
        this.rnImageLink = rnImageLink;
    }

    /**
     * @return rnDescription
     */
    public String getRnDescription() {
        return rnDescription;
    }

    /**
     * @param rnDescription
     */
    public void setRnDescription(String rnDescription) {
        this.rnDescription = rnDescription;
    }

    /**
     * @return rnSentiments
     */
    public String getRnSentiments() {
        return rnSentiments;
    }

    /**
     * @param rnSentiments
     */
    public void setRnSentiments(String rnSentiments) {
        this.rnSentiments = rnSentiments;
    }

    /**
     * @return rnSymbol
     */
    public String getRnSymbol() {
        return rnSymbol;
    }

    /**
     * @param rnSymbol
     */
    public void setRnSymbol(String rnSymbol) {
        this.rnSymbol = rnSymbol;
    }

    /**
     * @return rnCategory
     */
    public String getRnCategory() {
        return rnCategory;
    }

    /**
     * @param rnCategory
     */
    public void setRnCategory(String rnCategory) {
        this.rnCategory = rnCategory;
    }

    /**
     * @return rnNewsId
     */
    public String getRnNewsId() {
        return rnNewsId;
    }

    /**
     * @param rnNewsId
     */
    public void setRnNewsId(String rnNewsId) {
        this.rnNewsId = rnNewsId;
    }

    /**
     * @return rnEntryTime
     */
    public String getRnEntryTime() {
        return rnEntryTime;
    }

    /**
     * @param rnEntryTime
     */
    public void setRnEntryTime(String rnEntryTime) {
        this.rnEntryTime = rnEntryTime;
    }

    /**
     * @return rnNewsType
     */
    public String getRnNewsType() {
        return rnNewsType;
    }

    /**
     * @param rnNewsType
     */
    public void setRnNewsType(String rnNewsType) {
        this.rnNewsType = rnNewsType;
    }

    /**
     * @return rnParentId
     */
    public Object getRnParentId() {
        return rnParentId;
    }

    /**
     * @param rnParentId
     */
    public void setRnParentId(Object rnParentId) {
        this.rnParentId = rnParentId;
    }

    /**
     * @return rnMatchCount
     */
    public Integer getRnMatchCount() {
        return rnMatchCount;
    }

    /**
     * @param rnMatchCount
     */
    public void setRnMatchCount(Integer rnMatchCount) {
        this.rnMatchCount = rnMatchCount;
    }

}
