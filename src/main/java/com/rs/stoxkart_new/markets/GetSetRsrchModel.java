/*
 * Holds one research call or advisory message as read from JSON by Gson, with each field bound to
 * a fixed, case-sensitive key through @SerializedName. Prices are primitive doubles, so a key that
 * is absent or JSON null leaves 0.0, and a real zero cannot be told apart from a missing value.
 * Keys whose shape is left open are typed Object, and their runtime type follows the JSON. The
 * unannotated fields (ltpColor, chng, perChng, scripIDNse, scripIDBse, cmp) are not read from JSON
 * when Gson excludes fields without @Expose, so they only hold what callers set. Because the class
 * is Serializable, Java serialization still carries every field.
 */
package com.rs.stoxkart_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetRsrchModel implements Serializable {
	/**
	 * A fixed value keeps Java-serialized instances readable after recompiling, as long as the
	 * fields stay compatible; changing it makes previously stored objects fail to deserialize.
	 */
	private static final long serialVersionUID = -7518153438135410291L;
	/**
	 * The JSON keys differ in case ("FundHouseMF", "Type", "RNM_ID", "callprice"), and Gson
	 * matches them exactly, so renaming a key here silently leaves that field at its default.
	 */
	@Expose
	@SerializedName("FundHouseMF")
	private String fundHouseMF;
	@Expose
	@SerializedName("optionttype")
	private String optionttype;
	@Expose
	@SerializedName("contractexpiry")
	private String contractexpiry;
	@Expose
	@SerializedName("callexpiry")
	private String callexpiry;
	/**
	 * The numbered variants (callprice1, callprice2, targetprice1, stoplossprice2 and so on) are
	 * separate keys, and none is derived from another or from the plain callprice, targetprice or
	 * stoplossprice.
	 */
	@Expose
	@SerializedName("callprice2")
	private double callprice2;
	@Expose
	@SerializedName("callprice1")
	private double callprice1;
	@Expose
	@SerializedName("stoplossprice1")
	private double stoplossprice1;
	@Expose
	@SerializedName("stoplossprice2")
	private double stoplossprice2;
	@Expose
	@SerializedName("targetprice2")
	private double targetprice2;
	@Expose
	@SerializedName("targetprice1")
	private double targetprice1;
	@Expose
	@SerializedName("price2")
	private double price2;
	@Expose
	@SerializedName("price1")
	private double price1;
	@Expose
	@SerializedName("Type")
	private String type;
	/**
	 * Parsed as an int, so a fractional or out-of-range number under RNM_ID makes the Gson parse
	 * fail with a syntax exception rather than truncating.
	 */
	@SerializedName("RNM_ID")
	@Expose
	private int rNMID;
	/**
	 * Object-typed fields take whatever the JSON holds: with Gson's default Object handling a
	 * number arrives as a Double, an object as a map, an array as a list, and null stays null, so
	 * readers must check the type before casting.
	 */
	@Expose
	@SerializedName("pRequest")
	private Object pRequest;
	@Expose
	@SerializedName("Exch")
	private String exch;
	@Expose
	@SerializedName("Advisor")
	private Object advisor;
	@Expose
	@SerializedName("senderId")
	private Object senderId;
	@Expose
	@SerializedName("secId")
	private Object secId;
	@Expose
	@SerializedName("senderIP")
	private Object senderIP;
	@Expose
	@SerializedName("category")
	private String category;
	@Expose
	@SerializedName("subcategory")
	private String subcategory;
	@Expose
	@SerializedName("symbol")
	private String symbol;
	@Expose
	@SerializedName("UType")
	private String uType;
	@Expose
	@SerializedName("message")
	private String message;
	@Expose
	@SerializedName("callprice")
	private double callprice;
	@Expose
	@SerializedName("PriceRange")
	private String priceRange;
	@Expose
	@SerializedName("targetprice")
	private double targetprice;
	@Expose
	@SerializedName("targetpriceRange")
	private String targetpriceRange;
	@Expose
	@SerializedName("stoplossprice")
	private double stoplossprice;
	@Expose
	@SerializedName("stoplosspriceRange")
	private String stoplosspriceRange;
	@Expose
	@SerializedName("senttime")
	private String senttime;
	@Expose
	@SerializedName("RType")
	private Object rType;
	@Expose
	@SerializedName("ReturnsRange")
	private String returnsRange;
	@Expose
	@SerializedName("closeprice")
	private double closeprice;
	@Expose
	@SerializedName("id")
	private Object id;
	@Expose
	@SerializedName("calltype")
	private String calltype;
	@Expose
	@SerializedName("strikeprice")
	private double strikeprice;
	@Expose
	@SerializedName("ExpireRange")
	private Object expireRange;
	@Expose
	@SerializedName("isin")
	private String isin;
	@Expose
	@SerializedName("Seg")
	private String seg;
	@Expose
	@SerializedName("ScripID")
	private String scripID;
	@Expose
	@SerializedName("status")
	private String status;
	@Expose
	@SerializedName("ClientIDs")
	private String clientIDs;
	/**
	 * The field stays false when IsAllClient is absent or null, which reads the same as an
	 * explicit false.
	 */
	@Expose
	@SerializedName("IsAllClient")
	private boolean isAllClient;
	@Expose
	@SerializedName("MediaURL")
	private String mediaURL;
	@Expose
	@SerializedName("ExpiredDate")
	private Object expiredDate;
	@Expose
	@SerializedName("Action")
	private String action;
	@Expose
	@SerializedName("price")
	private double price;
	@Expose
	@SerializedName("ClientID")
	private Object clientID;

	/**
	 * Not annotated, so it is runtime-only display state when non-exposed fields are excluded; it
	 * starts at 0 and changes only through the setter below.
	 */
	private int ltpColor = 0;
	public int getLtpColor() {
		return ltpColor;
	}
	public void setLtpColor(int ltpColor) {
		this.ltpColor = ltpColor;
	}
	public String getFundHouseMF() {
		return fundHouseMF;
	}

	public void setFundHouseMF(String fundHouseMF) {
		this.fundHouseMF = fundHouseMF;
	}

	/**
	 * Starts at 0 and is filled only through setChng; the same holds for perChng.
	 */
	private double chng=0;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns cmp, which starts as "0.00" rather than null, because the implicit no-arg
	 * constructor runs the field initializers, including when Gson builds the object.
	 */
	public String getCmp() {
		return cmp;
	}

	public void setCmp(String cmp) {
		this.cmp = cmp;
	}

	private double perChng=0;
	/**
	 * Both scrip IDs start as empty strings, so the getters return "" rather than null until a
	 * setter stores something else, and that may be null.
	 */
	private String scripIDNse = "";
	private String scripIDBse = "";
	private String cmp = "0.00";

	public String getScripIDNse() {
		return scripIDNse;
	}

	public void setScripIDNse(String scripIDNse) {
		this.scripIDNse = scripIDNse;
	}

	public String getScripIDBse() {
		return scripIDBse;
	}

	public void setScripIDBse(String scripIDBse) {
		this.scripIDBse = scripIDBse;
	}

	/**
	 * The accessor names use PRequest, RNMID, UType and RType, but Gson binds through the fields
	 * and their annotations, so renaming these methods does not change the JSON mapping.
	 */
	public Object getPRequest() {
		return pRequest;
	}

	public void setPRequest(Object pRequest) {
		this.pRequest = pRequest;
	}

	/**
	 * Returns 0 when RNM_ID was missing, because the primitive field keeps its default.
	 */
	public int getRNMID() {
		return rNMID;
	}

	public void setRNMID(int rNMID) {
		this.rNMID = rNMID;
	}

	public Object getAdvisor() {
		return advisor;
	}

	public void setAdvisor(Object advisor) {
		this.advisor = advisor;
	}

	public String getUType() {
		return uType;
	}

	public void setUType(String uType) {
		this.uType = uType;
	}

	public Object getRType() {
		return rType;
	}

	public void setRType(Object rType) {
		this.rType = rType;
	}

	public String getSenttime() {
		return senttime;
	}

	public void setSenttime(String senttime) {
		this.senttime = senttime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns only the callprice key; callprice1 and callprice2 come back through their own
	 * getters and are never combined with it here.
	 */
	public double getCallprice() {
		return callprice;
	}

	public void setCallprice(double callprice) {
		this.callprice = callprice;
	}

	public double getCallprice1() {
		return callprice1;
	}

	public void setCallprice1(double callprice1) {
		this.callprice1 = callprice1;
	}

	public double getCallprice2() {
		return callprice2;
	}

	public void setCallprice2(double callprice2) {
		this.callprice2 = callprice2;
	}

	public String getPriceRange() {
		return priceRange;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	public double getTargetprice() {
		return targetprice;
	}

	public void setTargetprice(double targetprice) {
		this.targetprice = targetprice;
	}

	public double getTargetprice1() {
		return targetprice1;
	}

	public void setTargetprice1(double targetprice1) {
		this.targetprice1 = targetprice1;
	}

	public double getTargetprice2() {
		return targetprice2;
	}

	public void setTargetprice2(double targetprice2) {
		this.targetprice2 = targetprice2;
	}

	public String getTargetpriceRange() {
		return targetpriceRange;
	}

	public void setTargetpriceRange(String targetpriceRange) {
		this.targetpriceRange = targetpriceRange;
	}

	public double getStoplossprice() {
		return stoplossprice;
	}

	public void setStoplossprice(double stoplossprice) {
		this.stoplossprice = stoplossprice;
	}

	public double getStoplossprice1() {
		return stoplossprice1;
	}

	public void setStoplossprice1(double stoplossprice1) {
		this.stoplossprice1 = stoplossprice1;
	}

	public double getStoplossprice2() {
		return stoplossprice2;
	}

	public void setStoplossprice2(double stoplossprice2) {
		this.stoplossprice2 = stoplossprice2;
	}

	public String getStoplosspriceRange() {
		return stoplosspriceRange;
	}

	public void setStoplosspriceRange(String stoplosspriceRange) {
		this.stoplosspriceRange = stoplosspriceRange;
	}

	public String getReturnsRange() {
		return returnsRange;
	}

	public void setReturnsRange(String returnsRange) {
		this.returnsRange = returnsRange;
	}

	public double getCloseprice() {
		return closeprice;
	}

	public void setCloseprice(double closeprice) {
		this.closeprice = closeprice;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public String getCalltype() {
		return calltype;
	}

	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}

	public double getStrikeprice() {
		return strikeprice;
	}

	public void setStrikeprice(double strikeprice) {
		this.strikeprice = strikeprice;
	}

	public String getOptionttype() {
		return optionttype;
	}

	public void setOptionttype(String optionttype) {
		this.optionttype = optionttype;
	}

	public String getContractexpiry() {
		return contractexpiry;
	}

	public void setContractexpiry(String contractexpiry) {
		this.contractexpiry = contractexpiry;
	}

	/**
	 * Whatever the runtime type of ExpireRange was (string, Double, map, list or null), it is
	 * returned unchanged.
	 */
	public Object getExpireRange() {
		return expireRange;
	}

	public void setExpireRange(Object expireRange) {
		this.expireRange = expireRange;
	}

	public String getCallexpiry() {
		return callexpiry;
	}

	public void setCallexpiry(String callexpiry) {
		this.callexpiry = callexpiry;
	}

	public String getIsin() {
		return isin;
	}

	public void setIsin(String isin) {
		this.isin = isin;
	}

	public String getExch() {
		return exch;
	}

	public void setExch(String exch) {
		this.exch = exch;
	}

	public String getSeg() {
		return seg;
	}

	public void setSeg(String seg) {
		this.seg = seg;
	}

	public String getScripID() {
		return scripID;
	}

	public void setScripID(String scripID) {
		this.scripID = scripID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getClientIDs() {
		return clientIDs;
	}

	public void setClientIDs(String clientIDs) {
		this.clientIDs = clientIDs;
	}

	/**
	 * The doubled "Is" comes from prefixing "is" to the field name; it returns false when
	 * IsAllClient was absent.
	 */
	public boolean isIsAllClient() {
		return isAllClient;
	}

	public void setIsAllClient(boolean isAllClient) {
		this.isAllClient = isAllClient;
	}

	public String getMediaURL() {
		return mediaURL;
	}

	public void setMediaURL(String mediaURL) {
		this.mediaURL = mediaURL;
	}

	public Object getSenderId() {
		return senderId;
	}

	public void setSenderId(Object senderId) {
		this.senderId = senderId;
	}

	public Object getSenderIP() {
		return senderIP;
	}

	public void setSenderIP(Object senderIP) {
		this.senderIP = senderIP;
	}

	public Object getSecId() {
		return secId;
	}

	public void setSecId(Object secId) {
		this.secId = secId;
	}

	/**
	 * ExpiredDate is an Object, not a parsed date, so any date handling is left to the caller
	 * after checking its runtime type.
	 */
	public Object getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Object expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public double getPrice2() {
		return price2;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	/**
	 * ClientID (Object) and ClientIDs (String) are distinct JSON keys held in separate fields, and
	 * neither is filled from the other.
	 */
	public Object getClientID() {
		return clientID;
	}

	public void setClientID(Object clientID) {
		this.clientID = clientID;
	}

	/**
	 * Returns only what setChng stored, or 0 by default, because no code in this class computes
	 * the change from price or closeprice.
	 */
	public double getChng() {
		return chng;
	}

	public void setChng(double chng) {
		this.chng = chng;
	}

	public double getPerChng() {
		return perChng;
	}

	public void setPerChng(double perChng) {
		this.perChng = perChng;
	}

}
