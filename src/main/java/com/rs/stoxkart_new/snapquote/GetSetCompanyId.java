/*
 * Holds company identity details read by Gson: company code, symbol, sector, ISIN, an exchange
 * security id, a director's name and designation, a serial number and a year. Only getters are
 * declared, so the fields are filled by reflection, as Gson deserialisation does.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetCompanyId {

    @SerializedName("CO_CODE")
    @Expose
    private int cOCODE;

    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;

    @SerializedName("SECTOR")
    @Expose
    private String sECTOR;

    @SerializedName("MEMO")
    @Expose
    private String mEMO;

    @SerializedName("SLNO")
    @Expose
    private int sLNO;

    /**
     * Unlike the upper-case keys around it, this key is Year in mixed case, and Gson matches key
     * names exactly.
     */
    @SerializedName("Year")
    @Expose
    private int year;

    @SerializedName("DIR_NAME")
    @Expose
    private String dIRNAME;

    @SerializedName("DIR_DESG")
    @Expose
    private String dIRDESG;

    @SerializedName("ISIN")
    @Expose
    private String iSIN;

    @SerializedName("BSESECID")
    @Expose
    private int bSESECID;

    public int getcOCODE() {
        return cOCODE;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String getsECTOR() {
        return sECTOR;
    }

    public String getmEMO() {
        return mEMO;
    }

    public int getsLNO() {
        return sLNO;
    }

    public int getYear() {
        return year;
    }

    public String getdIRNAME() {
        return dIRNAME;
    }

    public String getdIRDESG() {
        return dIRDESG;
    }

    public String getiSIN() {
        return iSIN;
    }

    public int getbSESECID() {
        return bSESECID;
    }
}
