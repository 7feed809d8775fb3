/*
 * Holds one shareholding record deserialized by Gson from JSON keys such as "CO_CODE", "DATE" and
 * the holding totals. It has getters only and no setters or constructor logic, so the values can
 * come only from deserialization and stay fixed afterwards.
 */
package com.rs.stoxkart_new.snapquote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetShareHold {
    /**
     * The company code is read as a double rather than an integer type, so callers that need a
     * whole-number code must convert it.
     */
    @Expose
    @SerializedName("CO_CODE")
    private double cOCODE;
    /**
     * The date and "YRC" values are kept as raw strings; nothing in this class parses or validates
     * them.
     */
    @Expose
    @SerializedName("DATE")
    private String dATE;
    @Expose
    @SerializedName("YRC")
    private String yRC;
    /**
     * The numeric totals below are all doubles, so a missing JSON key leaves the field at 0.0
     * rather than null.
     */
    @Expose
    @SerializedName("NSFORN_TOT")
    private double nSFORNTOT;
    @Expose
    @SerializedName("NSINST_TOT")
    private double nSINSTTOT;
    @Expose
    @SerializedName("NSGOVT_TOT")
    private double nSGOVTTOT;
    @Expose
    @SerializedName("TNPCORHOL")
    private double tNPCORHOL;
    @Expose
    @SerializedName("TPROMOTERS")
    private double tPROMOTERS;
    @Expose
    @SerializedName("TPUBOTH")
    private double tPUBOTH;
    @Expose
    @SerializedName("NTOTSHARE")
    private double nTOTSHARE;
    @Expose
    @SerializedName("NFORN_TOT")
    private double nFORNTOT;
    @Expose
    @SerializedName("NINST_TO")
    private double nINSTTO;
    @Expose
    @SerializedName("NGOVT_TOT")
    private double nGOVTTOT;
    @Expose
    @SerializedName("HTNPCORHOL")
    private double hTNPCORHOL;
    @Expose
    @SerializedName("HTPROMOTERS")
    private double hTPROMOTERS;
    @Expose
    @SerializedName("HTPUBOTH")
    private double hTPUBOTH;
    @Expose
    @SerializedName("NPMGT")
    private double nPMGT;

    /**
     * Getter names keep the field's lowercase first letter after "get" (getcOCODE, getdATE),
     * matching the field names.
     */
    public double getcOCODE() {
        return cOCODE;
    }

    public String getdATE() {
        return dATE;
    }

    public String getyRC() {
        return yRC;
    }

    public double getnSFORNTOT() {
        return nSFORNTOT;
    }

    public double getnSINSTTOT() {
        return nSINSTTOT;
    }

    public double getnSGOVTTOT() {
        return nSGOVTTOT;
    }

    public double gettNPCORHOL() {
        return tNPCORHOL;
    }

    public double gettPROMOTERS() {
        return tPROMOTERS;
    }

    public double gettPUBOTH() {
        return tPUBOTH;
    }

    public double getnTOTSHARE() {
        return nTOTSHARE;
    }

    public double getnFORNTOT() {
        return nFORNTOT;
    }

    public double getnINSTTO() {
        return nINSTTO;
    }

    public double getnGOVTTOT() {
        return nGOVTTOT;
    }

    public double gethTNPCORHOL() {
        return hTNPCORHOL;
    }

    public double gethTPROMOTERS() {
        return hTPROMOTERS;
    }

    public double gethTPUBOTH() {
        return hTPUBOTH;
    }

    public double getnPMGT() {
        return nPMGT;
    }
}
