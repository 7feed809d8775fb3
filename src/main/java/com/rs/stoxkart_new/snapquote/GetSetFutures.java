/*
 * Holds the futures view for a security: spot price, spot volume and mwpl as display-ready
 * strings, a spot price colour int, and an array of GetSetFutData rows, each carrying one
 * contract's quote values as strings. Rows are inner-class instances, so they are made through
 * createDataObj, which binds them to this holder. Callers size the row array with createArray and
 * then fill slots with setDataObj; if setDataObj runs first, it allocates three slots itself.
 * Nothing here is Gson-mapped, so callers set every value.
 */
package com.rs.stoxkart_new.snapquote;

public class GetSetFutures {
    /**
     * Null until createArray or the first setDataObj call, so getArray can return null.
     */
    private GetSetFutData[] array;
    private String spotPrc;
    private String spotVol;

    private String mwpl;
    private int spotPrcColor;

    /**
     * The spot fields start as zero text, 0.00 for prices and 0 for volume, so they read as zeros
     * rather than null before any setter runs.
     */
    public GetSetFutures() {
        spotPrc = "0.00";
        spotVol = "0";

        mwpl = "0.00";
        spotPrcColor = 0;
    }

    public int getSpotPrcColor() {
        return spotPrcColor;
    }

    public void setSpotPrcColor(final int spotPrcColor) {
        this.spotPrcColor = spotPrcColor;
    }

    public String getSpotPrc() {
        return spotPrc;
    }

    public void setSpotPrc(String spotPrc) {
        this.spotPrc = spotPrc;
    }

    public String getSpotVol() {
        return spotVol;
    }

    public void setSpotVol(String spotVol) {
        this.spotVol = spotVol;
    }

    public String getMwpl() {
        return mwpl;
    }

    public void setMwpl(String mwpl) {
        this.mwpl = mwpl;
    }

    /**
     * Returns the live array, not a copy; slots never passed to setDataObj hold null.
     */
    public GetSetFutData[] getArray() {
        return array;
    }


    /**
     * GetSetFutData is a non-static inner class, so each instance needs an enclosing
     * GetSetFutures; this factory uses this object as that enclosing instance.
     */
    public GetSetFutData createDataObj() {
        return new GetSetFutData();
    }

    /**
     * Replaces any existing array with size empty slots and discards rows set earlier; a negative
     * size throws NegativeArraySizeException.
     */
    public void createArray(final int size) {
        array = new GetSetFutData[size];
    }

    /**
     * Stores data at index. With no array yet it creates one of length three, so only indices 0 to
     * 2 work in that case, and any index outside the current length throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setDataObj(final int index, final GetSetFutData data) {
        if (array == null) {
            array = new GetSetFutData[3];
        }
        array[index] = data;
    }

    /**
     * One contract row; every value is held as text, and ltpColor is the only int.
     */
    public class GetSetFutData {

        private String key;
        private String exch;
        private String seg;
        private String secID;
        private String ltp;
        private String change;
        private String percChng;
        private String symbol;
        private String symName;
        private String volume;
        private String expDate;
        private String oi;
        private String expCode;
        private String atp;
        private String open;
        private String high;
        private String low;
        private String close;
        private String qtyB;
        private String qtyS;
        private String prcB;
        private String prcS;
        private String C;
        private int ltpColor;


        /**
         * ltp, change and percChng start as 0.00, volume and oi start as 0, and every other string
         * starts empty, so no getter returns null unless a setter was given null.
         */
        public GetSetFutData() {

            key = "";
            exch = "";
            seg = "";

            secID = "";
            ltp = "0.00";
            change = "0.00";
            percChng = "0.00";
            symbol = "";
            symName = "";
            volume = "0";
            expDate = "";
            oi = "0";
            expCode = "";
            atp = "";
            open = "";
            high = "";
            low = "";
            close = "";
            qtyB = "";
            qtyS = "";
            prcB = "";
            prcS = "";
            C = "";
            ltpColor = 0;
        }

        public String getQtyB() {
            return qtyB;
        }

        public void setQtyB(final String qtyB) {
            this.qtyB = qtyB;
        }

        public String getQtyS() {
            return qtyS;
        }

        public void setQtyS(final String qtyS) {
            this.qtyS = qtyS;
        }

        public String getPrcB() {
            return prcB;
        }

        public void setPrcB(final String prcB) {
            this.prcB = prcB;
        }

        public String getPrcS() {
            return prcS;
        }

        public void setPrcS(final String prcS) {
            this.prcS = prcS;
        }

        public String getAtp() {
            return atp;
        }

        public void setAtp(final String atp) {
            this.atp = atp;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(final String open) {
            this.open = open;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(final String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(final String low) {
            this.low = low;
        }

        public String getClose() {
            return close;
        }

        public void setClose(final String close) {
            this.close = close;
        }

        public int getLtpColor() {
            return ltpColor;
        }

        public void setLtpColor(final int ltpColor) {
            this.ltpColor = ltpColor;
        }

        public String getExpCode() {
            return expCode;
        }

        public void setExpCode(final String expCode) {
            this.expCode = expCode;
        }

        public String getOi() {
            return oi;
        }

        public void setOi(final String oi) {
            this.oi = oi;
        }

        public String getKey() {
            return key;
        }

        public void setKey(final String key) {
            this.key = key;
        }

        public String getExch() {
            return exch;
        }

        public void setExch(final String exch) {
            this.exch = exch;
        }

        public String getSeg() {
            return seg;
        }

        public void setSeg(final String seg) {
            this.seg = seg;
        }

        public String getC() {
            return C;
        }

        public void setC(final String c) {
            C = c;
        }

        public String getSecID() {
            return secID;
        }

        public void setSecID(final String secID) {
            this.secID = secID;
        }

        public String getLtp() {
            return ltp;
        }

        public void setLtp(final String ltp) {
            this.ltp = ltp;
        }

        public String getChange() {
            return change;
        }

        public void setChange(final String change) {
            this.change = change;
        }

        public String getPercChng() {
            return percChng;
        }

        public void setPercChng(final String percChng) {
            this.percChng = percChng;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(final String symbol) {
            this.symbol = symbol;
        }

        public String getSymName() {
            return symName;
        }

        public void setSymName(final String symName) {
            this.symName = symName;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(final String volume) {
            this.volume = volume;
        }

        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(final String expDate) {
            this.expDate = expDate;
        }

    }

}
