package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one advance/decline row; each field is filled from the JSON key named in its
 * annotation, and any key absent from the payload leaves that field null.
 */
class GetSetAdvDecline {


    /**
     * Boxed types are used throughout, so callers must null-check before unboxing; a missing
     * "PChng" makes getPChng() return null and auto-unboxing would throw.
     */
    @SerializedName("PChng")
    @Expose
    private Double pChng;
    @SerializedName("Ty")
    @Expose
    private String ty;
    @SerializedName("MCap")
    @Expose
    private Double mCap;
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("Adv")
    @Expose
    private Integer adv;
    @SerializedName("Dec")
    @Expose
    private Integer dec;
    @SerializedName("Net")
    @Expose
    private Integer net;
    /**
     * Held as Integer, so a "TVol" value beyond the int range cannot be read into this field.
     */
    @SerializedName("TVol")
    @Expose
    private Integer tVol;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ID")
    @Expose
    private Integer iD;

    /**
     * @return The pChng
     */
    public Double getPChng() {
        return pChng;
    }

    /**
     * @param pChng The PChng
     */
    public void setPChng(Double pChng) {
        this.pChng = pChng;
    }

    /**
     * @return The mCap
     */
    public Double getMCap() {
        return mCap;
    }

    /**
     * @param mCap The MCap
     */
    public void setMCap(Double mCap) {
        this.mCap = mCap;
    }

    /**
     * @return The count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @param count The Count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * @return The adv
     */
    public Integer getAdv() {
        return adv;
    }

    /**
     * @param adv The Adv
     */
    public void setAdv(Integer adv) {
        this.adv = adv;
    }

    /**
     * @return The dec
     */
    public Integer getDec() {
        return dec;
    }

    /**
     * @param dec The Dec
     */
    public void setDec(Integer dec) {
        this.dec = dec;
    }

    /**
     * @return The net
     */
    public Integer getNet() {
        return net;
    }

    /**
     * @param net The Net
     */
    public void setNet(Integer net) {
        this.net = net;
    }

    /**
     * @return The tVol
     */
    public Integer getTVol() {
        return tVol;
    }

    /**
     * @param tVol The TVol
     */
    public void setTVol(Integer tVol) {
        this.tVol = tVol;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike its neighbours this accessor pair has no javadoc; it reads and writes the "Ty" key.
     */
    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    /**
     * Accessor is spelled getID while the field is iD and the key is "ID"; Gson maps by field
     * annotation, not by method name.
     */
    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

}
