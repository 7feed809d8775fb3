/*
 * Gson model for one strategy-style order record, carrying its entry and exit conditions, buy/sell
 * flag, instrument, quantity and a server message. @SerializedName binds each field to a JSON key
 * whose case differs from the field name, such as "StrategyId" to strategyId. Most fields are
 * public and also have accessors, while condnValues and orderType are private and reached only
 * through theirs. Implementing Serializable lets an instance be written with Java serialization,
 * such as into an Android Bundle.
 */
package com.rs.stoxkart_new.presenters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization needs no custom handling.
 */
public class GetSetSTradeEasy implements Serializable {

    @Expose
    @SerializedName("EntryCondition")
    public String entryCondition;
    @Expose
    @SerializedName("ExitCondition")
    public String exitCondition;
    @Expose
    @SerializedName("BuySellFlag")
    public String buySellFlag;
    /**
     * Private, unlike most fields here, so outside code must use getCondnValues and
     * setCondnValues.
     */
    @Expose
    @SerializedName("condnValues")
    private String condnValues;
    /**
     * Also private and reached only through getOrderType and setOrderType.
     */
    @Expose
    @SerializedName("orderType")
    private String orderType;
    /**
     * The JSON key "inst_type" uses an underscore, while the field uses camel case; the annotation
     * bridges the two.
     */
    @Expose
    @SerializedName("inst_type")
    public String instType;
    @Expose
    @SerializedName("StrategyId")
    public String strategyId;
    @Expose
    @SerializedName("ClientId")
    public String clientId;
    @Expose
    @SerializedName("StrategyName")
    public String strategyName;
    @Expose
    @SerializedName("ConditionType")
    public String conditionType;
    @Expose
    @SerializedName("exchange")
    public String exchange;
    /**
     * As an int, a missing key leaves 0, and a JSON string that is not a number makes Gson throw
     * while parsing.
     */
    @Expose
    @SerializedName("securityid")
    public int securityid;
    @Expose
    @SerializedName("symbol")
    public String symbol;
    /**
     * Same int rules as securityid: for example, an absent "qty" reads as 0 rather than null.
     */
    @Expose
    @SerializedName("qty")
    public int qty;
    /**
     * Maps the capitalised key "Message"; a lowercase "message" in the JSON would not be picked
     * up.
     */
    @Expose
    @SerializedName("Message")
    public String message;

    public String getCondnValues() {
        return condnValues;
    }

    public void setCondnValues(String condnValues) {
        this.condnValues = condnValues;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getInstType() {
        return instType;
    }

    public void setInstType(String instType) {
        this.instType = instType;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getEntryCondition() {
        return entryCondition;
    }

    public void setEntryCondition(String entryCondition) {
        this.entryCondition = entryCondition;
    }

    public String getExitCondition() {
        return exitCondition;
    }

    public void setExitCondition(String exitCondition) {
        this.exitCondition = exitCondition;
    }

    public String getBuySellFlag() {
        return buySellFlag;
    }

    public void setBuySellFlag(String buySellFlag) {
        this.buySellFlag = buySellFlag;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public int getSecurityid() {
        return securityid;
    }

    public void setSecurityid(int securityid) {
        this.securityid = securityid;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
