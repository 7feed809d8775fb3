/*
 * Gson model for one order-book row: deserialization fills the exposed String fields from the keys
 * named in each @SerializedName, and numeric values such as quantities and prices stay as text for
 * callers to parse. Of the exposed fields only orderId has a setter; the rest keep the parsed
 * value and are reached through getters. A few fields without Gson annotations (ltp, volume,
 * mKTRate, resultColor, boGateWayMainOrder, isLeg) have setters so their values can be set apart
 * from the parsed keys. isLeg() derives its answer from legIndicator on every call through
 * isMain(), so the stored flag follows the parsed indicator.
 */
package com.rs.stoxkart_new.trade_reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetOrderbook {

    @Expose
    @SerializedName("AMOID")
    private String aMOID;
    @Expose
    @SerializedName("BracketOrdId")
    private String bracketOrdId;
    @Expose
    @SerializedName("BracketOrderStatus")
    private String bracketOrderStatus;
    @Expose
    @SerializedName("BracketOrdModifyBit")
    private String bracketOrdModifyBit;
    @Expose
    @SerializedName("BracketOrdSLOrdType")
    private String bracketOrdSLOrdType;
    @Expose
    @SerializedName("BuySell")
    private String buySell;
    @Expose
    @SerializedName("COL")
    private String cOL;
    @Expose
    @SerializedName("CancelFlag")
    private String cancelFlag;
    /**
     * "ClientOdrNo" and "ClientOrdNo" are two separate keys mapped to two separate fields with
     * their own getters; a response may fill either, both or neither.
     */
    @Expose
    @SerializedName("ClientOdrNo")
    private String clientOdrNo;
    @Expose
    @SerializedName("ClientOrdNo")
    private String clientOrdNo;
    @Expose
    @SerializedName("Days")
    private String days;
    /**
     * DecimalLoc and PrcTick are kept as raw text like the rest; nothing in this class applies
     * them to Prc or the other price fields.
     */
    @Expose
    @SerializedName("DecimalLoc")
    private String decimalLoc;
    @Expose
    @SerializedName("DiscQty")
    private String discQty;
    @Expose
    @SerializedName("Error")
    private String error;
    @Expose
    @SerializedName("ExOrderNo")
    private String exOrderNo;
    @Expose
    @SerializedName("Exch")
    private String exch;
    @Expose
    @SerializedName("exitOptFlag")
    private String exitOptFlag;
    @Expose
    @SerializedName("ExpDate")
    private String expDate;
    @Expose
    @SerializedName("Fill")
    private String fill;
    @Expose
    @SerializedName("GTTTime")
    private String gTTTime;
    @Expose
    @SerializedName("GatewayOrdNo")
    private String gatewayOrdNo;
    @Expose
    @SerializedName("InitiatedFrm")
    private String initiatedFrm;
    @Expose
    @SerializedName("Inst")
    private String inst;
    @Expose
    @SerializedName("LegIndicator")
    private String legIndicator;
    @Expose
    @SerializedName("LTPJumpPrc")
    private String lTPJumpPrc;
    @Expose
    @SerializedName("Misc")
    private String misc;
    @Expose
    @SerializedName("MktLot")
    private String mktLot;
    @Expose
    @SerializedName("MktProt")
    private String mktProt;
    @Expose
    @SerializedName("ModifiedFrm")
    private String modifiedFrm;
    @Expose
    @SerializedName("ModifyFlag")
    private String modifyFlag;
    @Expose
    @SerializedName("OFSMargin")
    private String oFSMargin;
    @Expose
    @SerializedName("OdrFrom")
    private String odrFrom;
    @Expose
    @SerializedName("OptType")
    private String optType;
    /**
     * Order status, cancel and modify flags are stored as raw text with no parsing or checks here,
     * so any decision based on them is made by the caller.
     */
    @Expose
    @SerializedName("OrdStat")
    private String ordStat;
    @Expose
    @SerializedName("OrderDate")
    private String orderDate;
    @Expose
    @SerializedName("OrderId")
    private String orderId;
    @Expose
    @SerializedName("OrderTime")
    private String orderTime;
    @Expose
    @SerializedName("OrderType")
    private String orderType;
    @Expose
    @SerializedName("ParticipantID")
    private String participantID;
    @Expose
    @SerializedName("PendQty")
    private String pendQty;
    @Expose
    @SerializedName("posConvFlag")
    private String posConvFlag;
    @Expose
    @SerializedName("PosIndicator")
    private String posIndicator;
    @Expose
    @SerializedName("PrcTick")
    private String prcTick;
    /**
     * private is a Java keyword, so the "Private" key is mapped onto a field named _private.
     */
    @Expose
    @SerializedName("Private")
    private String _private;
    @Expose
    @SerializedName("PrivateVal")
    private String privateVal;
    @Expose
    @SerializedName("ProfitOrdPrc")
    private String profitOrdPrc;
    /**
     * Quantities are held as text; Gson also stores a bare JSON number in a String field as its
     * literal digits, so callers must parse before doing arithmetic.
     */
    @Expose
    @SerializedName("Qty")
    private String qty;
    @Expose
    @SerializedName("SLJumpPrc")
    private String sLJumpPrc;
    @Expose
    @SerializedName("SLOrdPrc")
    private String sLOrdPrc;
    @Expose
    @SerializedName("SLTrigPrc")
    private String sLTrigPrc;
    @Expose
    @SerializedName("SORID")
    private String sORID;
    @Expose
    @SerializedName("SPOSFLAG")
    private String sPOSFLAG;
    @Expose
    @SerializedName("ScripCode")
    private String scripCode;
    @Expose
    @SerializedName("SecurityDesc")
    private String securityDesc;
    @Expose
    @SerializedName("ServerEntryTime")
    private String serverEntryTime;
    @Expose
    @SerializedName("Series")
    private String series;
    @Expose
    @SerializedName("StrPrc")
    private String strPrc;
    @Expose
    @SerializedName("Sym")
    private String sym;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("TrigPrc")
    private String trigPrc;
    @Expose
    @SerializedName("Validity")
    private String validity;

    @Expose
    @SerializedName("ProdType")
    private String prodType;
    @Expose
    @SerializedName("Prc")
    private String prc;

    /**
     * Only a cache of the last isMain() result: isLeg() recomputes it from legIndicator before
     * returning, so a value passed to setLeg is overwritten on the next isLeg() call.
     */
    private boolean isLeg = false;
    /**
     * Starts as an empty string rather than null, so string methods called on it do not throw
     * before it is set.
     */
    private String boGateWayMainOrder = "";

    /**
     * These fields carry no Gson annotations; mKTRate has no initializer and so starts at 0.0 like
     * ltp, while volume and resultColor start at 0.
     */
    private double ltp = 0.0;
    private long volume = 0L;
    private double mKTRate;
    private int resultColor = 0;

    public String getOrderId() {
        return orderId;
    }

    /**
     * orderId is the only parsed key with a setter, so it can be replaced after parsing while
     * every other exposed field keeps the value the JSON gave.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns "" until setBoGateWayMainOrder stores something else.
     */
    public String getBoGateWayMainOrder() {
        return boGateWayMainOrder;
    }

    public void setBoGateWayMainOrder(String boGateWayMainOrder) {
        this.boGateWayMainOrder = boGateWayMainOrder;
    }

    /**
     * Calls isMain() first so the answer reflects the current legIndicator; for example
     * legIndicator "9" gives false and "1" gives true.
     */
    public boolean isLeg() {
        isMain();
        return isLeg;
    }

    public void setLeg(boolean leg) {
        isLeg = leg;
    }

    // A leg indicator of "9" marks the main order; anything else is a leg.
    public void isMain() {
        // Concatenating with "" turns a null indicator into the text "null", so a missing
        // LegIndicator key counts as a leg (isLeg true) instead of throwing; an indicator with
        // surrounding spaces such as " 9" also counts as a leg.
        if (("" + legIndicator).equalsIgnoreCase("9")) {
            setLeg(false);
        } else {
            setLeg(true);
        }
    }

    public String getCancelFlag() {
        return cancelFlag;
    }

    public String getModifyFlag() {
        return modifyFlag;
    }

    public String getExitOptFlag() {
        return exitOptFlag;
    }

    public String getPosConvFlag() {
        return posConvFlag;
    }

    public String getExOrderNo() {
        return exOrderNo;
    }

    public String getExch() {
        return exch;
    }

    public String getBuySell() {
        return buySell;
    }

    public String getPendQty() {
        return pendQty;
    }

    public String getQty() {
        return qty;
    }

    public String getSym() {
        return sym;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getStrPrc() {
        return strPrc;
    }

    public String getOptType() {
        return optType;
    }

    public String getPrc() {
        return prc;
    }

    public String getaMOID() {
        return aMOID;
    }

    public String getProdType() {
        return prodType;
    }

    public String getOrdStat() {
        return ordStat;
    }

    public String getSeries() {
        return series;
    }

    public String getInst() {
        return inst;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTrigPrc() {
        return trigPrc;
    }

    public String getDays() {
        return days;
    }

    public String getTime() {
        return time;
    }

    public String getGatewayOrdNo() {
        return gatewayOrdNo;
    }

    public String getValidity() {
        return validity;
    }

    public String getError() {
        return error;
    }

    public String getScripCode() {
        return scripCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getSecurityDesc() {
        return securityDesc;
    }

    public String getDiscQty() {
        return discQty;
    }

    public String getInitiatedFrm() {
        return initiatedFrm;
    }

    public String getModifiedFrm() {
        return modifiedFrm;
    }

    public String getMisc() {
        return misc;
    }

    public String getsORID() {
        return sORID;
    }

    public String getClientOdrNo() {
        return clientOdrNo;
    }

    public String getOdrFrom() {
        return odrFrom;
    }

    public String getgTTTime() {
        return gTTTime;
    }

    public String getFill() {
        return fill;
    }

    public String get_private() {
        return _private;
    }

    public String getPrivateVal() {
        return privateVal;
    }

    public String getMktLot() {
        return mktLot;
    }

    public String getDecimalLoc() {
        return decimalLoc;
    }

    public String getPrcTick() {
        return prcTick;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getcOL() {
        return cOL;
    }

    public String getsLJumpPrc() {
        return sLJumpPrc;
    }

    public String getlTPJumpPrc() {
        return lTPJumpPrc;
    }

    public String getProfitOrdPrc() {
        return profitOrdPrc;
    }

    public String getsLOrdPrc() {
        return sLOrdPrc;
    }

    public String getsLTrigPrc() {
        return sLTrigPrc;
    }

    public String getsPOSFLAG() {
        return sPOSFLAG;
    }

    public String getLegIndicator() {
        return legIndicator;
    }

    public String getPosIndicator() {
        return posIndicator;
    }

    public String getBracketOrdId() {
        return bracketOrdId;
    }

    public String getBracketOrdModifyBit() {
        return bracketOrdModifyBit;
    }

    public String getBracketOrdSLOrdType() {
        return bracketOrdSLOrdType;
    }

    public String getMktProt() {
        return mktProt;
    }

    public String getoFSMargin() {
        return oFSMargin;
    }

    public String getClientOrdNo() {
        return clientOrdNo;
    }

    public String getParticipantID() {
        return participantID;
    }

    public String getServerEntryTime() {
        return serverEntryTime;
    }

    public String getBracketOrderStatus() {
        return bracketOrderStatus;
    }

    /**
     * ltp and volume start at zero; nothing in this class derives them from the parsed price or
     * quantity fields, they change only through these setters.
     */
    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getmKTRate() {
        return mKTRate;
    }

    public void setmKTRate(double mKTRate) {
        this.mKTRate = mKTRate;
    }

    /**
     * resultColor is a plain int that the class never sets by itself; it starts at 0.
     */
    public int getResultColor() {
        return resultColor;
    }

    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
    }
}
