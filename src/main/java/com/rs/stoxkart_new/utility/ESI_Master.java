/*
 * Translates the app's exchange, segment and instrument names into numeric ids or short codes, and
 * back again, and also maps product, option type, order type, side and validity strings. The
 * exchange, segment and instrument ids are static, non-final ints with defaults. setExchID,
 * setSegID and setInstID overwrite them, and every getter reads the current values, so all
 * instances share them. The setters match on ids already stored: setSegID compares its exch
 * argument with iNSE/iBSE/iMCX/iNCDEX, and setInstID compares segID with the segment ids.
 * Exchanges must therefore be set before segments, and segments before instruments. Most lookups
 * return -1 or an empty string for unmatched input, while getSegSMC falls back to "E".
 */
package com.rs.stoxkart_new.utility;

import android.app.Activity;

import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The only per-instance state is eiMap; every id and code lives in static fields, so a change made
 * through one instance is seen by all of them.
 */
public class ESI_Master {

    /**
     * Returns the segment id for an exchange and instrument, or -1 when the pair is not
     * recognised. Example: ("nse", "FUTCUR") sets symbol 2 and returns iNSE_C, which is 3 by
     * default. ("BSE", "FUTSTK") returns -1.
     */
    public int getSegID1(String exchange, String instrName) {
        int id = -1;
        int symbol = 1;
        if (exchange.equalsIgnoreCase(ESI_Master.sNSE)) {
            // The exchange is compared case-insensitively, but the instrument switch is
            // case-sensitive, so "futstk" falls to default. A null instrName throws
            // NullPointerException here, and so does a null exchange in the line above.
            switch (instrName) {
                case  ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
                case  ESI_Master.sFUTSTK:
                case ESI_Master.sOPTSTK:
                case ESI_Master.sFUTIDX:
                case ESI_Master.sOPTIDX:
                case ESI_Master.sFUTIVX:
                    symbol = 1;
                    break;
                case ESI_Master.sFUTCUR:
                case ESI_Master.sOPTCUR:
                    symbol = 2;
                    break;
                default:
                    symbol=-1;
            }
            // The ids are non-final statics and cannot be case labels. The instrument is first
            // reduced to a local code, and that code is then mapped to the id currently stored. A
            // symbol of -1 matches no case and leaves id at -1.
            switch (symbol) {
                case 0:
                    id = ESI_Master.iNSE_E;
                    break;
                case 1:
                    id = ESI_Master.iNSE_D;
                    break;
                case 2:
                    id = ESI_Master.iNSE_C;
                    break;
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sBSE)) {
            switch (instrName) {
                case ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    id = ESI_Master.iBSE_E;
                    break;
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sMCX)) {
            switch (instrName) {
                case ESI_Master.sFUTCOM:
                // MCX accepts both FUTCOM and OPTFUT here, while NCDEX below accepts only FUTCOM.
                case ESI_Master.sOPTFUT:
                    symbol = 0;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    id = ESI_Master.iMCX_M;
                    break;
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sNCDEX)) {
            switch (instrName) {
                case ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    id = ESI_Master.iNCDEX_M;
                    break;
            }
        }
        // Exchanges other than NSE, BSE, MCX and NCDEX skip every branch, so id keeps its initial
        // -1.
        return id;
    }




    /**
     * Picks the participant code stored in StatVar for the instrument type and exchange. Equity
     * uses nsePartCode on NSE and bsePartType elsewhere. Stock and index futures and options use
     * nseFAOPartCode, and currency uses nseCDSPartCode. The result is an empty string when nothing
     * applies.
     */
    public static String getParticipantID(Activity activity, String instrumentType, String exchange) {
        String pID="";
        try {
            int symbol = -1;
            // Instruments not listed, such as FUTIVX, FUTCOM or OPTFUT, leave symbol at -1, match
            // no case below, and return an empty string.
            switch (instrumentType) {
                case  ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
                case  ESI_Master.sFUTSTK:
                    symbol = 1;
                    break;
                case  ESI_Master.sOPTSTK:
                    symbol = 2;
                    break;
                case  ESI_Master.sFUTIDX:
                    symbol = 3;
                    break;
                case  ESI_Master.sOPTIDX:
                    symbol = 4;
                    break;
                case  ESI_Master.sFUTCUR:
                    symbol = 5;
                    break;
                case ESI_Master.sOPTCUR:
                    symbol = 6;
                    break;
            }
            switch (symbol) {
                case 0:
                    // Only the literal "NSE" (any case) selects the NSE equity code; every other
                    // exchange, BSE included, takes the else branch.
                    if (exchange.equalsIgnoreCase("NSE")) {
                        // A field is used only when StatMethod.hasPrefKey returns true for it and
                        // the field is not empty. This branch passes accountID_Pref, while the
                        // other branches pass loginID_pref.
                        if(StatMethod.hasPrefKey(activity, StatVar.accountID_Pref, StatVar.nsePartCode)){
                                if(!StatVar.nsePartCode.equalsIgnoreCase(""))

                                    pID = StatVar.nsePartCode;

                        }
                    } else {
                        if(StatMethod.hasPrefKey(activity, StatVar.loginID_pref, StatVar.bsePartType)){
                            if(!StatVar.bsePartType.equalsIgnoreCase("")){
                                pID = StatVar.bsePartType;
                            }
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    //FAO Part Code
                    if(StatMethod.hasPrefKey(activity, StatVar.loginID_pref, StatVar.nseFAOPartCode)){
                            if(!StatVar.nseFAOPartCode.equalsIgnoreCase(""))
                            pID = StatVar.nseFAOPartCode;

                    }
                    break;
                case 5:
                case 6:
                    //Currency Part Code
                    if(StatMethod.hasPrefKey(activity, StatVar.loginID_pref, StatVar.nseCDSPartCode)){
                        if(!StatVar.nseCDSPartCode.equalsIgnoreCase(""))
                            pID = StatVar.nseCDSPartCode;
                    }
                    break;
            }
            // This runs after the switch, so for MCX and NCDEX it clears any code chosen above,
            // whatever the instrument.
            if (exchange.equalsIgnoreCase(ESI_Master.sMCX) || exchange.equalsIgnoreCase(ESI_Master.sNCDEX)) {
                //MCX and NCDEX Part Code
                pID = "";
            }
        } catch (Exception e) {
            // Any exception, for example a null instrumentType in the switch, is reported through
            // sendCrashlytics. The value of pID reached so far, initially empty, is then returned.
            StatMethod.sendCrashlytics(e);
        }
        return pID;
    }

    /**
     * Exchange-to-instrument map; it is null until createESIList has run, and each call to
     * createESIList replaces it.
     */
    private HashMap<String,ArrayList<String>> eiMap;
    public HashMap<String, ArrayList<String>> getEiMap() {
        return eiMap;
    }


    /**
     * "NSECDS" is treated as another name for NSE by getSegID, getExchID and getMktSegID, but
     * setExchID and createESIList do not recognise it.
     */
    public static final String NSECDS = "NSECDS";
    public static final String sNSE = "NSE";
    public static final String sFUTIDX = "FUTIDX";
    public static final String sFUTSTK = "FUTSTK";
    public static final String sOPTIDX = "OPTIDX";
    public static final String sOPTSTK = "OPTSTK";
    public static final String sOPTFUT = "OPTFUT";
    public static final String sFUTIVX = "FUTIVX";
    public static final String sFUTCUR = "FUTCUR";
    public static final String sOPTCUR = "OPTCUR";
    public static final String sEQUITY = "EQUITY";
    public static final String sBSE = "BSE";
    public static final String sFUTCOM = "FUTCOM";
    public static final String sMCX = "MCX";
    public static final String sNCDEX = "NCDEX";
    public static final String sEQUITYS = "EQUITIES";
    /**
     * Single-letter segment codes. sNSE_E and sBSE_E are both "E", so they cannot appear as labels
     * in the same switch; setSegID keeps them in separate exchange branches.
     */
    public static final String sNSE_D = "D";
    public static final String sNSE_C = "C";
    public static final String sNSE_E = "E";
    public static final String sBSE_E = "E";
    public static final String sMCX_M = "M";
    public static final String sIDX = "IDX";


    /**
     * Fixed market segment numbers. The values 1, 2, 3, 5, 7 and 13 are also the literals that
     * getMktSegID returns, and the codes that getKey and getExchSMC accept.
     */
    public static final int NSE_Equity = 1;
    public static final int NSE_FuturesOptions = 2;
    public static final int BSE_Equity = 3;
    public static final int BSE_Futures = 4;
    public static final int BSE_Options = 4;
    public static final int MCX_Futures = 5;
    public static final int MCX_Options = 6;
    public static final int NCDEX_Futures = 7;
    public static final int NCDEX_Options = 8;
    public static final int MCX_CurrencyFutures = 11;
    public static final int MCX_CurrencyOptions = 12;
    public static final int NSE_CurrencyFuturesOptions = 13;

    /**
     * Instrument ids are mutable defaults that setInstID overwrites. iEQUITY_BSE starts at 9,
     * separate from iEQUITY_NSE at 1.
     */
    public static int iIDX = 0;
    public static int iIDX_I = 0;
    public static int iEQUITY_BSE = 9;

    public static int iEQUITY_NSE = 1;
    public static int iFUTIDX = 2;
    public static int iFUTSTK = 3;
    public static int iOPTIDX = 4;
    public static int iOPTSTK = 5;
    public static int iFUTIVX = 6;
    public static int iOPTCUR = 7;
    public static int iFUTCUR = 8;
    public static int iFUTCOM = 10;
    public static int iFUTCOM_NCDEX = 11;

    /**
     * Exchange ids, overwritten by setExchID and read by getExchID. setSegID compares against
     * these, so they must already hold their final values.
     */
    public static int iNSE = 1;
    public static int iBSE = 2;
    public static int iMCX= 3;
    public static int iNCDEX = 4;
    /**
     * Segment ids, overwritten by setSegID. setInstID and the getters compare against these in
     * if-else order. If two ever hold the same number, the earlier branch wins; the defaults 1 to
     * 6 are all distinct.
     */
    public static int iNSE_E = 1;
    public static int iNSE_D = 2;
    public static int iNSE_C = 3;
    public static int iBSE_E = 4;
    public static int iMCX_M = 5;
    public static int iNCDEX_M = 6;

    /**
     * Maps an exchange and a one-letter segment code to a segment id. For NSE or NSECDS, "E", "D"
     * and "C" give iNSE_E, iNSE_D and iNSE_C. Example: ("NSECDS", "C") returns iNSE_C. BSE, MCX
     * and NCDEX return their single segment id without looking at txnID.
     */
    public int getSegID(String exchange, String txnID){
        if (exchange.equalsIgnoreCase(ESI_Master.sNSE) || exchange.equalsIgnoreCase(ESI_Master.NSECDS)) {
            //NSE Txn IDs
            // E -> NSE CM
            // C -> NSE CD
            // D -> NSE FAO
            switch (txnID) {
                case  ESI_Master.sNSE_D:
                    txnID = "1";
                    break;
                case  ESI_Master.sNSE_C:
                    txnID = "2";
                    break;
                case ESI_Master.sNSE_E:
                    txnID = "0";
                    break;
                default:
                    txnID="-1";
            }
            // An unrecognised code becomes "-1", which no case handles, so control falls out of
            // this branch to the final return -1. The txnID match is case-sensitive, so "e" also
            // gives -1.
            switch (txnID) {
                case "0":
                    return iNSE_E;
                case "1":
                    return iNSE_D;
                case "2":
                    return iNSE_C;
            }
        }
        else if (exchange.equalsIgnoreCase(ESI_Master.sBSE)) {
            // txnID is ignored here and in the MCX and NCDEX branches, so even a null txnID is
            // accepted.
            return iBSE_E;
        }
        else if (exchange.equalsIgnoreCase(ESI_Master.sMCX)) {
            return iMCX_M;
        }
        else if (exchange.equalsIgnoreCase(ESI_Master.sNCDEX)) {
            return iNCDEX_M;
        }
        return -1;
    }


    /**
     * Returns the instrument id for an exchange and instrument name, or -1. On NSE each of the
     * eight listed instruments has its own id. BSE accepts only EQUITY, and MCX and NCDEX accept
     * only FUTCOM.
     */
    public int getInstID(String exchange, String instrName) {
        int id = -1;
        int symbol = 0;
        if (exchange.equalsIgnoreCase(ESI_Master.sNSE)) {
            switch (instrName) {
            case ESI_Master.sEQUITY:
                symbol = 0;
                break;
                case  ESI_Master.sFUTSTK:
                    symbol=1;
                    break;
                case ESI_Master.sOPTSTK:
                    symbol=2;
                    break;

                case  ESI_Master.sFUTIDX:
                    symbol=3;
                    break;
                case ESI_Master.sOPTIDX:
                    symbol=4;
                    break;
                case  ESI_Master.sFUTIVX:
                symbol=5;
                break;
                case ESI_Master.sFUTCUR:
                    symbol=6;
                    break;
                case ESI_Master.sOPTCUR:
                    symbol=7;
                    break;
                default:
                    symbol=-1;
            }
            // This is the same two-step lookup as in getSegID1, because the instrument ids are
            // non-final and cannot be case labels.
            switch (symbol) {
            case 0:
                id = ESI_Master.iEQUITY_NSE;
                break;
                case 1:
                    id = ESI_Master.iFUTSTK;
                    break;
                case 2:
                    id = ESI_Master.iOPTSTK;
                    break;
                case 3:
                    id = ESI_Master.iFUTIDX;
                    break;
                case 4:
                    id = ESI_Master.iOPTIDX;
                    break;
                case 5:
                    id = ESI_Master.iFUTIVX;
                    break;
                case 6:
                    id = ESI_Master.iFUTCUR;
                    break;
                case 7:
                    id = ESI_Master.iOPTCUR;
                    break;
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sBSE)) {
            switch (instrName) {
                case ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    id = ESI_Master.iEQUITY_BSE;
                    break;
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sMCX)) {
            // Unlike getSegID1, OPTFUT is not accepted for MCX here and yields -1.
            switch (instrName) {
                case ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    id = ESI_Master.iFUTCOM;
                    break;
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sNCDEX)) {
            switch (instrName) {
                case ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    id = ESI_Master.iFUTCOM_NCDEX;
                    break;
            }
        }
        // Example: ("NSE", "OPTIDX") sets symbol 4 and returns iOPTIDX, 4 by default. ("NCDEX",
        // "FUTCOM") returns iFUTCOM_NCDEX, 11 by default.
        return id;
    }

    /**
     * Returns the stored exchange id. Unlike most methods here, the match is case-sensitive, so
     * "nse" returns -1. NSE and NSECDS both return iNSE.
     */
    public int getExchID(String exchange) {
        int symbol=-1;
        switch (exchange) {
            case  ESI_Master.sNSE:
                symbol = 0;
                break;
            case ESI_Master.NSECDS:
                symbol=1;
                break;
            case ESI_Master.sBSE:
                symbol=2;
                break;
            case  ESI_Master.sMCX:
                symbol=3;
                break;
            case  ESI_Master.sNCDEX:
                symbol=4;
                break;
            default:
                symbol=-1;
        }
        switch (symbol) {
            case 0:
            case 1:
                return ESI_Master.iNSE;
            case 2:
                return ESI_Master.iBSE;
            case 3:
                return ESI_Master.iMCX;
            case 4:
                return ESI_Master.iNCDEX;
        }
        return -1;
    }

    /**
     * Returns the exchange or segment code string for an exchange and instrument. Example: ("NSE",
     * "FUTCUR") returns "CDS", ("NSE", "OPTSTK") returns "NFO", and ("BSE", "FUTIDX") returns
     * "BFO". Any unlisted combination, such as ("MCX", "OPTFUT"), returns an empty string.
     */
    public String getExch(String exchange, String instrName) {
            if(exchange.equalsIgnoreCase(ESI_Master.sNSE) && instrName.equalsIgnoreCase(ESI_Master.sEQUITY)){
                return ESI_Master.sNSE;
            }else if(exchange.equalsIgnoreCase(ESI_Master.sBSE)&&instrName.equalsIgnoreCase(ESI_Master.sEQUITY)){
                return ESI_Master.sBSE;
            }else if(exchange.equalsIgnoreCase(ESI_Master.sNSE) && (instrName.startsWith("FUT") || instrName.startsWith("OPT"))){
                 if(instrName.equalsIgnoreCase(ESI_Master.sFUTCUR) || instrName.equalsIgnoreCase(ESI_Master.sOPTCUR)){
                     return "CDS";
                 }else{
                     return "NFO";
                 }
            }else if(exchange.equalsIgnoreCase(ESI_Master.sBSE) &&(instrName.startsWith("FUT") || instrName.startsWith("OPT"))){
                    if(instrName.equalsIgnoreCase(ESI_Master.sFUTCUR) || instrName.equalsIgnoreCase(ESI_Master.sOPTCUR)){
                        return "BCD";
                    }else{
                        return "BFO";
                    }
            }else if(exchange.equalsIgnoreCase(ESI_Master.sMCX) &&instrName.equalsIgnoreCase(ESI_Master.sFUTCOM)){
                return ESI_Master.sMCX;
            }else if(exchange.equalsIgnoreCase(ESI_Master.sNCDEX)&&instrName.equalsIgnoreCase(ESI_Master.sFUTCOM)){
                return ESI_Master.sNCDEX;
            }else{
                return "";
            }
    }

    /**
     * Stores a new exchange id after trimming and upper-casing the name. Names other than NSE,
     * BSE, MCX and NCDEX, including NSECDS, are ignored without error.
     */
    public void setExchID(String exchange, int exchID) {
        exchange = exchange.trim().toUpperCase();
        switch (exchange) {
            case sNSE:
                iNSE = exchID;
                break;
            case sBSE:
                iBSE = exchID;
                break;
            case sMCX:
                iMCX = exchID;
                break;
            case sNCDEX:
                iNCDEX = exchID;
                break;
        }
    }

    /**
     * Stores a new segment id for the given exchange id and one-letter segment code. The code is
     * trimmed and upper-cased first, and unmatched pairs change nothing.
     */
    public void setSegID(int exch, String segment, int segID) {
        int symbol=-1;
        segment = segment.trim().toUpperCase();
        // exch is compared with the exchange ids stored now. If setExchID is called later with
        // different values, segments set earlier under the old ids no longer match.
        if (exch==ESI_Master.iNSE) {
            switch (segment) {
                case ESI_Master.sNSE_E:
                    symbol=0;
                    break;
                case  ESI_Master.sNSE_D:
                    symbol=1;
                    break;
                case ESI_Master.sNSE_C:
                    symbol=2;
                    break;
            }
            switch (symbol) {
                case 0:
                    iNSE_E = segID;
                    break;
                case 1:
                    iNSE_D = segID;
                    break;
                case 2:
                    iNSE_C = segID;
                    break;
            }
        } else if (exch==ESI_Master.iBSE) {
            switch (segment) {
                case  ESI_Master.sBSE_E:
                    symbol=0;
                    break;
            }
            switch (symbol) {
                case 0:
                    iBSE_E = segID;
                    break;
            }
        } else if (exch==ESI_Master.iMCX) {
            switch (segment) {
                case  ESI_Master.sMCX_M:
                    symbol=0;
                    break;
            }
            switch (symbol) {
                case 0:
                iMCX_M = segID;
                break;
            }
        } else if (exch==ESI_Master.iNCDEX) {
            // For NCDEX, either "M" (the MCX code value) or the full name "NCDEX" selects
            // iNCDEX_M.
            switch (segment) {
                case  ESI_Master.sMCX_M:
                case  ESI_Master.sNCDEX:
                    symbol=0;
                    break;
            }
            switch (symbol) {
                case 0:
                iNCDEX_M = segID;
                break;
            }
        }
    }

    /**
     * Stores a new instrument id under a segment id. The instrument name is trimmed and
     * upper-cased, and unmatched pairs change nothing.
     */
    public void setInstID(int segID, String instrument, int instID) {
        instrument = instrument.trim().toUpperCase();
        int symbol=-1;
        // segID is compared with the segment ids stored now, so setSegID must run first. The
        // if-else order means the first matching segment wins.
        if (segID==ESI_Master.iNSE_E) {
            switch (instrument) {
                case ESI_Master.sEQUITY:
                    symbol=0;
                    break;
            }
            switch (symbol) {
                case 0:
                    iEQUITY_NSE = instID;
                    break;
            }
        } else if (segID==ESI_Master.iNSE_D) {
            // NSE derivatives cover stock, index and VIX futures and options; the currency
            // instruments are set only through iNSE_C below.
            switch (instrument) {
                case ESI_Master.sFUTSTK:
                    symbol=0;
                    break;
                case  ESI_Master.sOPTSTK:
                    symbol=1;
                    break;
                case  ESI_Master.sFUTIDX:
                    symbol=2;
                    break;
                case  ESI_Master.sOPTIDX:
                symbol=3;
                break;
                case  ESI_Master.sFUTIVX:
                symbol=4;
                break;
            }
            switch (symbol) {
                case 0:
                iFUTSTK = instID;
                break;
                case 1:
                    iOPTSTK = instID;
                    break;
                case 2:
                    iFUTIDX = instID;
                    break;
                case 3:
                    iOPTIDX = instID;
                    break;
                case 4:
                    iFUTIVX = instID;
                    break;
            }
        } else if (segID==ESI_Master.iNSE_C) {
            switch (instrument) {
                case ESI_Master.sFUTCUR:
                    symbol=0;
                    break;
                case  ESI_Master.sOPTCUR:
                    symbol=1;
                    break;
            }
            switch (symbol) {
                case 0:
                iFUTCUR = instID;
                break;
                case 1:
                    iOPTCUR = instID;
                    break;
            }
        }
        else if (segID==ESI_Master.iBSE_E) {
            switch (instrument) {
                case  ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
            }
            switch (symbol) {
                case 0:
                    iEQUITY_BSE = instID;
                    break;
            }
        }
        else if (segID==ESI_Master.iMCX_M) {
            switch (instrument) {
                case  ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
            }
            switch (symbol) {
                case 0:
                    iFUTCOM = instID;
                    break;
            }
        }
        else if (segID==ESI_Master.iNCDEX_M) {
            switch (instrument) {
                case  ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
            }
            switch (symbol) {
                case 0:
                    iFUTCOM_NCDEX = instID;
                    break;
            }
        }
    }




    /**
     * Rebuilds eiMap from exchange codes, mapping each exchange name to its list of instrument
     * names. "NFO" and "CDS" add their instruments to the "NSE" list rather than to keys of their
     * own.
     */
    public HashMap<String, ArrayList<String>> createESIList(ArrayList<String> exchList) {
        // A new map is created on every call, so results from earlier calls are discarded, not
        // merged.
        eiMap = new HashMap<>();
        for (int i = 0; i < exchList.size(); i++) {
            ArrayList<String> iList;
            int symbol=-1;
            // Matching is case-sensitive; unknown codes are skipped, and a null element throws
            // NullPointerException.
            switch (exchList.get(i)) {
                case ESI_Master.sNSE:
                    symbol=0;
                    break;
                case  ESI_Master.sBSE:
                    symbol=1;
                    break;
                case  "NFO":
                    symbol=2;
                    break;
                case ESI_Master.sMCX:
                    symbol=4;
                    break;
                case ESI_Master.sNCDEX:
                    symbol=5;
                    break;
                case "CDS":
                    symbol=3;
                    break;
            }
            switch (symbol) {
                case 0:
                    if (eiMap.containsKey("NSE")) {
                        eiMap.get("NSE").add("EQUITY");
                    } else {
                        iList = new ArrayList<>();
                        iList.add("EQUITY");
                        eiMap.put("NSE", iList);
                    }
                    break;
                case 1:
                    if (eiMap.containsKey("BSE")) {
                        eiMap.get("BSE").add("EQUITY");
                    } else {
                        iList = new ArrayList<>();
                        iList.add("EQUITY");
                        eiMap.put("BSE", iList);
                    }
                    break;
                case 2:
                    // If "NSE" is already present, NFO appends to the same list object. Repeated
                    // codes in exchList append the same names again, giving duplicates.
                    if (eiMap.containsKey("NSE")) {
                        iList = eiMap.get("NSE");
                        iList.add("FUTSTK");
                        iList.add("OPTSTK");
                        iList.add("FUTIDX");
                        iList.add("OPTIDX");
                        iList.add("FUTIVX");
                    } else {
                        iList = new ArrayList<>();
                        iList.add("FUTSTK");
                        iList.add("OPTSTK");
                        iList.add("FUTIDX");
                        iList.add("OPTIDX");
                        iList.add("FUTIVX");
                        eiMap.put("NSE", iList);
                    }
                    break;
                case 4:
                    if (eiMap.containsKey("MCX")) {
                        eiMap.get("MCX").add("FUTCOM");
                    } else {
                        iList = new ArrayList<>();
                        iList.add("FUTCOM");
                        eiMap.put("MCX", iList);
                    }
                    break;
                case 5:
                    if (eiMap.containsKey("NCDEX")) {
                        eiMap.get("NCDEX").add("FUTCOM");
                    } else {
                        iList = new ArrayList<>();
                        iList.add("FUTCOM");
                        eiMap.put("NCDEX", iList);
                    }
                    break;
                case 3:
                    if (eiMap.containsKey("NSE")) {
                        iList = eiMap.get("NSE");
                        iList.add("FUTCUR");
                        iList.add("OPTCUR");
                    } else {
                        iList = new ArrayList<>();
                        iList.add("FUTCUR");
                        iList.add("OPTCUR");
                        eiMap.put("NSE", iList);
                    }
                    break;
            }
        }
        // Example: ["NSE", "NFO", "CDS"] yields one key "NSE" with EQUITY, FUTSTK, OPTSTK, FUTIDX,
        // OPTIDX, FUTIVX, FUTCUR and OPTCUR, in that order. The list order follows the input
        // order.
        return eiMap;
    }

    /**
     * Returns display labels mapped to instrument codes. The LinkedHashMap keeps the insertion
     * order shown, which callers may rely on for display. NSE gives seven entries and MCX two; any
     * other exchange, or a lowercase name, gives an empty map.
     */
    public  LinkedHashMap<String,String> getInstNameList(String exchange){
        LinkedHashMap<String,String>  instrNameList = new LinkedHashMap<>();
        int symbol=-1;
        switch (exchange) {
            case  ESI_Master.sNSE:
                symbol = 0;
                break;
            case ESI_Master.sMCX:
                symbol=1;
                break;
        }
        switch (symbol) {
            case 0:
                instrNameList.put("Index Futures","FUTIDX");
                instrNameList.put("Index Options", "OPTIDX");
                instrNameList.put("Stock Futures","FUTSTK");
                instrNameList.put("Stock Options", "OPTSTK");
                instrNameList.put("Currency Futures","FUTCUR");
                instrNameList.put("Currency Options", "OPTCUR");
                instrNameList.put("VIX Futures","FUTIVX");
                break;
            case 1:
                instrNameList.put("Commodity Futures","FUTCOM");
                instrNameList.put("Commodity Options","OPTFUT");
         break;
        }
        return instrNameList;
    }
    /**
     * Maps an exchange label to a one-letter code by exact, case-sensitive match.
     */
    public  String getBackOExch(String exchange) {
        String exch = "";
        switch (exchange) {
            // "All" deliberately yields the same empty string as an unrecognised label, so the two
            // cannot be told apart from the result.
            case "All":
                exch = "";
                break;
            case "NMCE":
                exch = "A";
                break;
            case "BSE CM":
                exch = "B";
                break;
            case "NSE CD":
                exch = "C";
                break;
            case "DGCX":
                exch = "D";
                break;
            case "BSE DEBT":
                exch = "E";
                break;
            case "BSECD":
                exch = "F";
                break;
            case "MSEI CD":
                exch = "G";
                break;
            case "ICEX":
                exch = "H";
                break;
            case "MSEI CM":
                exch = "J";
                break;
            case "NSE MF":
                exch = "K";
                break;
            case "ACE":
                exch = "L";
                break;
            case "MCX":
                exch = "M";
                break;
            case "NSE":
                exch = "N";
                break;
            case "BSE MF":
                exch = "O";
                break;
            case "NSE DEBT":
                exch = "Q";
                break;
            case "NSE SLBM":
                exch = "R";
                break;
            case "BSE SLBM":
                exch = "S";
                break;
            case "NSEL":
                exch = "T";
                break;
            case "UCX":
                exch = "U";
                break;
            case "MSEI FO":
                exch = "W";
                break;
            case "BSE FO":
                exch = "X";
                break;
            case "NCDEX":
                exch = "Y";
                break;
            case "NSE FO":
                exch = "Z";
                break;
        }
        return exch;
    }


    /**
     * Builds a symbol key of the form name-segment-exchange from a numeric segment code. Example:
     * ("ABC", "2") returns "ABC-D-NSE", and ("ABC", "13") returns "ABC-C-NSE". Codes other than 1,
     * 2, 3, 4, 5, 7 and 13 return an empty string.
     */
    public String getKey(String SNM,String CMID) {
        int symbol = -1;
        switch (CMID) {
            case "1":
                symbol = 0;
                break;
            case "2":
                symbol=1;
                break;
            case "3":
                symbol=2;
                break;
            case "4":
                symbol=3;
                break;
            case "5":
                symbol=4;
                break;
            case "7":
                symbol=5;
                break;
            case "13":
                symbol=6;
                break;
        }
        switch (symbol) {
            case 0:
                return SNM+"-"+sNSE_E+"-"+sNSE;
            case 1:
                return SNM+"-"+sNSE_D+"-"+sNSE;
            case 2:
                // The BSE keys reuse sNSE_E and sNSE_D; these hold the same letters "E" and "D"
                // that the BSE segments use.
                return SNM+"-"+sNSE_E+"-"+sBSE;
            case 3:
                return SNM+"-"+sNSE_D+"-"+sBSE;
            case 4:
                return SNM+"-"+sMCX_M+"-"+sMCX;
            case 5:
                return SNM+"-"+sMCX_M+"-"+sNCDEX;
            case 6:
                return SNM+"-"+sNSE_C+"-"+sNSE;
        }
        return "";
    }







    /**
     * Returns the one-letter segment code for an exchange and instrument: "E" for equity, "D" for
     * derivatives, "C" for currency and "M" for commodity. Any unmatched input also ends with "E".
     */
    public String getSegSMC(String exchange, String instrName) {
        int symbol = 2;
        // startsWith makes "NSECDS", and any other name beginning with "NSE", take this branch.
        // Example: ("NSECDS", "FUTCUR") returns "C".
        if (exchange.startsWith(ESI_Master.sNSE)) {
            switch (instrName) {
                case  ESI_Master.sEQUITY:
                case ESI_Master.sEQUITYS:
                    symbol = 0;
                    break;
                case  ESI_Master.sFUTSTK:
                    symbol=1;
                    break;
                case ESI_Master.sOPTSTK:
                    symbol=2;
                    break;

                case  ESI_Master.sFUTIDX:
                    symbol=3;
                    break;
                case ESI_Master.sOPTIDX:
                    symbol=4;
                    break;
                case  ESI_Master.sFUTIVX:
                    symbol=5;
                    break;
                case ESI_Master.sFUTCUR:
                    symbol=6;
                    break;
                case ESI_Master.sOPTCUR:
                    symbol=7;
                    break;
                // An unknown NSE instrument sets -1, matches no case below, and falls through to
                // the final "E".
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    return "E";
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return "D";
                case 6:
                case 7:
                    return "C";
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sBSE)) {

            // BSE always ends in "E". EQUITY returns it here, and any other instrument keeps
            // symbol 2, which has no case, so it reaches the final return.
            switch (instrName) {
                case ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
            }
            switch (symbol) {
                case 0:
                    return "E";
            }
        }
        else if(exchange.equalsIgnoreCase(ESI_Master.sMCX) || exchange.equalsIgnoreCase(ESI_Master.sNCDEX)){
            // FUTIDX is accepted under MCX and NCDEX; all three listed instruments return "M".
            switch (instrName) {
                case  ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
                case  ESI_Master.sFUTIDX:
                    symbol = 2;
                    break;
                case ESI_Master.sOPTFUT:
                    symbol = 1;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    return "M";
                case 1:
                    return "M";
                case 2:
                    return "M";
            }

        }
        // The fallback is "E", not an empty string, so an unrecognised exchange or instrument
        // looks like an equity segment to callers.
        return "E";
    }


    /**
     * Like getSegSMC but returns numeric ids, and -1 when not matched. On NSE, EQUITY and EQUITIES
     * return iNSE_E. MCX also accepts OPTCOM and OPTIDX, while NCDEX accepts only FUTCOM.
     */
    public int getSegIDSMC(String exchange, String instrName) {
        // The starting value 2 matters only in the BSE and NCDEX branches. There, an unmatched
        // instrument leaves symbol at 2, which their second switch does not handle, so the method
        // returns -1.
        int symbol = 2;
        if (exchange.startsWith(ESI_Master.sNSE)) {
            switch (instrName) {
                case  ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
                case  ESI_Master.sEQUITYS:
                    symbol = 1;
                    break;
                case  ESI_Master.sFUTSTK:
                    symbol=2;
                    break;
                case ESI_Master.sOPTSTK:
                    symbol=3;
                    break;

                case  ESI_Master.sFUTIDX:
                    symbol=4;
                    break;
                case ESI_Master.sOPTIDX:
                    symbol=5;
                    break;
                case  ESI_Master.sFUTIVX:
                    symbol=6;
                    break;
                case ESI_Master.sFUTCUR:
                    symbol=7;
                    break;
                case ESI_Master.sOPTCUR:
                    symbol=8;
                    break;
                default:
                    symbol=-1;
            }
            // Example: ("NSECDS", "OPTCUR") sets symbol 8 and returns iNSE_C. ("NSE", "FUTIVX")
            // sets symbol 6 and returns iNSE_D.
            switch (symbol) {
                case 0:
                case 1:
                    return iNSE_E;
                case 2:
                    return iNSE_D;
                case 3:
                    return iNSE_D;
                case 4:
                    return iNSE_D;
                case 5:
                    return iNSE_D;
                case 6:
                    return iNSE_D;
                case 7:
                    return iNSE_C;
                case 8:
                    return iNSE_C;
            }
        } else if (exchange.equalsIgnoreCase(ESI_Master.sBSE)) {

            // Unlike getSegID1, BSE accepts EQUITIES as well as EQUITY here.
            switch (instrName) {
                case  ESI_Master.sEQUITYS:
                case ESI_Master.sEQUITY:
                    symbol = 0;
                    break;
            }
            switch (symbol) {
                case 0:
                    return iBSE_E;
            }
        }
        else if(exchange.equalsIgnoreCase(ESI_Master.sMCX)){
            switch (instrName) {
                case  ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
                case  ESI_Master.sFUTIDX:
                    symbol = 2;
                    break;
                case ESI_Master.sOPTFUT:
                    symbol = 1;
                    break;
                case "OPTCOM":
                    symbol = 4;
                    break;
                case ESI_Master.sOPTIDX:
                    symbol = 3;
                    break;
                default:
                    symbol=-1;
            }
            switch (symbol) {
                case 0:
                    return iMCX_M;
                case 1:
                    return iMCX_M;
                case 2:
                    return iMCX_M;
                case 3:
                    return iMCX_M;
                case 4:
                    return iMCX_M;
            }

        }
        else if(exchange.equalsIgnoreCase(ESI_Master.sNCDEX)){
            switch (instrName) {
                case  ESI_Master.sFUTCOM:
                    symbol = 0;
                    break;
            }
            switch (symbol) {
                case 0:
                    return iNCDEX_M;
            }

        }
        // This is reached by unmatched exchanges and by instruments that no inner case handled.
        return -1;
    }

    /**
     * Turns a numeric segment code string into a readable label, for example "1" to "NSE Cash" and
     * "13" to "NSECDS Futures". The codes 9, 10, anything above 16 other than 33, and non-numeric
     * input give an empty string.
     */
    public String getExchSMC(String Exchange) {
        // -10 matches no case in the second switch, so unlisted codes skip to the empty-string
        // return.
        int symbol = -10;
        switch (Exchange) {
            case  "1":
                symbol = 0;
                break;
            case  "2":
                symbol=1;
                break;
            case "3":
                symbol=2;
                break;
            case "4":
                symbol=3;
                break;
            case"5":
                symbol = 4;
                break;
            case "6":
                symbol = 5;
                break;
            case "7":
                symbol = 6;
                break;
            case "8":
                symbol = 7;
                break;
            case "11":
                symbol = 8;
                break;
            case "12":
                symbol = 9;
                break;
            case  "13":
                symbol=10;
                break;
            case "14":
                symbol=11;
                break;
            case "15":
                symbol=12;
                break;
            case "16":
                symbol=13;
                break;
            case "33":
                symbol=14;
                break;
        }


        switch (symbol) {
            case 0:
                return "NSE Cash";
            case 1:
                return "NSE Derivatives";
            case 2:
                return "BSE Cash";
            case 3:
                return "BSE Derivatives";
            case 4:
                return "MCX Futures";
            case 5:
                return "MCX Spot";
            case 6:
                return "NCDEX Futures";
            case 7:
                return "NCDEX Spot";
            case 8:
                return "MCX SX Currency Futures";
            case 9:
                return "MCX SX Currency SPOT";
            case 10:
                return "NSECDS Futures";
            case 11:
                return "NSECDS SPOT";
            case 12:
                return "MSX Cash";
            case 13:
                return "MSX Derivatives";
            case 14:
                return "NSE-OFS";
        }
        return "";
    }

    /**
     * Returns the fixed market segment number for an exchange and instrument: 1 for NSE equity, 2
     * for NSE futures and options, 13 for NSE currency, 3 for BSE, 5 for MCX and 7 for NCDEX.
     * These are literals, so setExchID and setSegID do not affect the result.
     */
    public   int getMktSegID(  String Exchange,String Instrument) {
        int symbol=-10;
        switch (Exchange) {
            case  ESI_Master.sNSE:
                symbol = 0;
                break;
            case ESI_Master.NSECDS:
                symbol=1;
                break;
            case ESI_Master.sBSE:
                symbol=2;
                break;
            case  ESI_Master.sMCX:
                symbol=3;
                break;
            case  ESI_Master.sNCDEX:
                symbol=4;
                break;
            default:
                symbol=-1;
        }
        switch (symbol) {
            case 0:
            case 1:

                // symbol is reused for the instrument. "FUTOPT" is accepted as a combined
                // futures-and-options name, but FUTIVX is not listed and yields -1.
                switch (Instrument) {
                    case ESI_Master.sEQUITY:
                        symbol = 1;
                        break;
                    case ESI_Master.sEQUITYS:
                        symbol = 0;
                        break;
                    case "FUTOPT":
                        symbol = 4;
                        break;
                    case ESI_Master.sFUTIDX:
                        symbol = 5;
                        break;
                    case ESI_Master.sOPTIDX:
                        symbol = 6;
                        break;
                    case ESI_Master.sFUTSTK:
                        symbol = 2;
                        break;
                    case ESI_Master.sOPTSTK:
                        symbol = 3;
                        break;
                    case ESI_Master.sFUTCUR:
                        symbol = 7;
                        break;
                    case ESI_Master.sOPTCUR:
                        symbol = 8;
                        break;
                    default:
                        symbol = -1;
                }
                switch (symbol) {
                    case 0:
                    case 1:
                        return 1;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return 2;
                    case 7:
                    case 8:
                        return 13;
                }
                // An unmatched NSE instrument breaks out of the outer switch and reaches the final
                // return -1.
                break;
             // BSE, MCX and NCDEX return their number whatever the instrument is.
             case 2:
                 return 3;
            case 3:
                return 5;
            case 4:
                return 7;
                }

        return -1;
    }


    /**
     * Maps a product name, matched in any case, to a short product code. Example: ("MIS", true)
     * returns "AM" and ("cnc", false) returns "D". Unknown names give an empty string, and a null
     * prd throws NullPointerException.
     */
    public  String getProduct(String prd,boolean AMO){
        String product="";
        switch (prd.toLowerCase()){
            case "margin":
            case "mis":
            case "intraday":
                product = "M";
                // The AMO flag affects only the intraday and delivery groups, changing "M" to "AM"
                // and "D" to "AD".
                if (AMO) product = "AM";
                break;
            case "carryforward":
            case "delivery":
            case "cnc":
                product = "D";
                if (AMO) product = "AD";
                break;
            // PTST, MTF, cover and bracket products ignore AMO. The explicit "amo ..." names below
            // give "AM" or "AD" whatever the flag is.
            case "ptst":
                product = "PT";
                break;
            case "mtf":
                product = "MF";
                break;
            case "marginplus":
            case "co":
            case "cover order":
                product = "MP";
                break;
            case "bracket order":
            case "bo":
                product = "B";
                break;
            case "amo margin":
            case "amo intraday":
                product = "AM";
                break;
            case "amo delivery":
            case "amo carryforward":
                product = "AD";
                break;
        }
        return product;
    }

    /**
     * Expands a two-letter option type, matched in any case, to a label; any other value returns
     * an empty string.
     */
    public String getOptionType(String optType) {
        switch (optType.toLowerCase()){
            case "ce": return "European Call";
            case "pe": return "European Put";
            case "ca": return "American Call";
            case "cp": return "American Put";
        }
        return "";
    }

    /**
     * Maps an order type name to 1 for limit, 2 for market, 3 for stop-loss and 4 for stop-loss
     * market, or -1 if unknown. Example: "SL-M" is lowercased to "sl-m" and returns 4.
     */
    public int getOrderType(String orderType) {
        switch (orderType.toLowerCase()){
            case "limit":
            case "rl": return 1;
            case "market":
            case "rl mkt": return 2;
            case "sl": return 3;
            case "sl mkt":
            case "sl-m": return 4;
        }
        return -1;
    }

    /**
     * Expands only the single letters "b" and "s", in any case. Full words such as "buy" return an
     * empty string; getBuySell handles those.
     */
    public String getOrderSide(String orderSide) {
        switch (orderSide.toLowerCase()){
            case "b": return "BUY";
            case "s": return "SELL";
        }
        return "";
    }

    /**
     * This is the counterpart of getOrderSide, accepting the full words returned there. "BUY"
     * gives 1 and "SELL" gives 2, while the single letters "b" and "s" give -1.
     */
    public int getBuySell(String orderSide) {
        switch (orderSide.toLowerCase()){
            case "buy": return 1;
            case "sell": return 2;
        }
        return -1;
    }


    /**
     * Maps a validity name, matched in any case, to a number. "day" and "eosess" both give 1, so
     * the result cannot tell them apart. Unknown names give -1.
     */
    public int getValidity(String validity) {
        switch (validity.toLowerCase()){
            case "day": return 1;
            case "eotody": return 2;
            case "ioc": return 4;
            case "gtc": return 3;
            case "eosess": return 1;
        }
        return -1;
    }


}
