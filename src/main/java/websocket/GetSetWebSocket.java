/*
 * Holds one snapshot of quote values for a single security, kept mostly as text, with two int
 * fields and one double. Every field has a plain getter and setter that store and return values
 * unchanged, with no parsing, range check or null check. Until a setter runs, most text fields
 * read "0", the two price fields and the ask and bid price arrays read "0.00", a few fields read
 * empty, and lut and secId read null. The six array fields are built at construction and are
 * handed out and taken in by reference, so callers and this object share them.
 */
package websocket;

public class GetSetWebSocket {
    /**
     * No initializer, so getLut returns null until setLut is called, unlike most other text fields
     * here.
     */
    private String lut;



    /**
     * Also null until set; code that reads secId from a new instance gets null, not "0".
     */
    private String secId;
    /**
     * Text defaults of "0" mean a getter called before any update returns a numeric-looking string
     * rather than null.
     */
    private String ltp = "0";
    private String percChng = "0";
    private String change = "0";
    private String atp = "0";
    private String close = "0";
    private String open = "0";
    private String high = "0";
    private String low = "0";
    private String lCkt = "0";
    private String uCkt = "0";
    private String volume = "0";
    private String oi = "0";
    private String qtyB = "0";
    private String qtyS="0";
    /**
     * ltt starts empty rather than "0", as do ltq and key below, so callers cannot tell these
     * apart from a value explicitly set to empty.
     */
    private String ltt = "";
    /**
     * The only double field among the values; it starts at 0.0 and is stored exactly as passed,
     * with no rounding.
     */
    private double tradeValue = 0;
    private String totalBuy = "0";
    private String totalSell = "0";
    /**
     * These two default to two decimal places, matching the format setZeroValue(true) gives the ap
     * and bp arrays.
     */
    private String priceB = "0.00";
    private String priceS = "0.00";
    private String r1 = "0";;
    private String r2 = "0";
    private String r3 = "0";
    private String pivot = "0";
    private String s1 = "0";
    private String s2 = "0";
    private String s3 = "0";
    private String yrLow = "0";
    private String yrHigh = "0";
    private String monthLow = "0";
    private String monthHigh = "0";
    private String weekLow = "0";
    private String weekHigh = "0";
    private String twoWeekLow = "0";
    private String twoWeekHigh = "0";
    private String ltq = "";
    private String key ="";
    private int type = 0;
    /**
     * Starts at -1 rather than 0, so an instance never given a value reads -1 while type reads 0.
     */
    private int brodcastType = -1;

    /**
     * Field initializers run in declaration order during construction. setZeroValue reads only its
     * argument, so it does not depend on any other field being set yet. Each call builds a new
     * array, so the six fields never share one array at start.
     */
    private String[] apArray = setZeroValue(true);
    private String[] bpArray = setZeroValue(true);
    private String[] bOrdArray = setZeroValue(false);
    private String[] aOrdArray = setZeroValue(false);
    private String[] aqArray = setZeroValue(false);
    private String[] bqArray = setZeroValue(false);

    public int getBrodcastType() {
        return brodcastType;
    }

    public void setBrodcastType(int brodcastType) {
        this.brodcastType = brodcastType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQtyB() {
        return qtyB;
    }

    public void setQtyB(String qtyB) {
        this.qtyB = qtyB;
    }

    public String getQtyS() {
        return qtyS;
    }

    public void setQtyS(String qtyS) {
        this.qtyS = qtyS;
    }

    public String getPriceB() {
        return priceB;
    }

    public void setPriceB(String priceB) {
        this.priceB = priceB;
    }

    public String getPriceS() {
        return priceS;
    }

    public void setPriceS(String priceS) {
        this.priceS = priceS;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLtq() {
        return ltq;
    }

    public void setLtq(String ltq) {
        this.ltq = ltq;
    }

    /**
     * Returns the double as stored; callers wanting text must format it themselves, unlike the
     * other quote getters.
     */
    public double getTradeValue() {
        return tradeValue;
    }

    public void setTradeValue(double tradeValue) {
        this.tradeValue = tradeValue;
    }

    public String getSecId() {
        return secId;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public String getOi() {
        return oi;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public String getR3() {
        return r3;
    }

    public void setR3(String r3) {
        this.r3 = r3;
    }

    public String getPivot() {
        return pivot;
    }

    public void setPivot(String pivot) {
        this.pivot = pivot;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getYrLow() {
        return yrLow;
    }

    public void setYrLow(String yrLow) {
        this.yrLow = yrLow;
    }

    public String getYrHigh() {
        return yrHigh;
    }

    public void setYrHigh(String yrHigh) {
        this.yrHigh = yrHigh;
    }

    public String getMonthLow() {
        return monthLow;
    }

    public void setMonthLow(String monthLow) {
        this.monthLow = monthLow;
    }

    public String getMonthHigh() {
        return monthHigh;
    }

    public void setMonthHigh(String monthHigh) {
        this.monthHigh = monthHigh;
    }

    public String getWeekLow() {
        return weekLow;
    }

    public void setWeekLow(String weekLow) {
        this.weekLow = weekLow;
    }

    public String getWeekHigh() {
        return weekHigh;
    }

    public void setWeekHigh(String weekHigh) {
        this.weekHigh = weekHigh;
    }

    public String getTwoWeekLow() {
        return twoWeekLow;
    }

    public void setTwoWeekLow(String twoWeekLow) {
        this.twoWeekLow = twoWeekLow;
    }

    public String getTwoWeekHigh() {
        return twoWeekHigh;
    }

    public void setTwoWeekHigh(String twoWeekHigh) {
        this.twoWeekHigh = twoWeekHigh;
    }

    public String getLtp() {
        return ltp;
    }

    /**
     * Stores the given string as is; null or non-numeric text is kept and later returned by
     * getLtp.
     */
    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    public String getPercChng() {
        return percChng;
    }

    public void setPercChng(String percChng) {
        this.percChng = percChng;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getAtp() {
        return atp;
    }

    public void setAtp(String atp) {
        this.atp = atp;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getlCkt() {
        return lCkt;
    }

    public void setlCkt(String lCkt) {
        this.lCkt = lCkt;
    }

    public String getuCkt() {
        return uCkt;
    }

    public void setuCkt(String uCkt) {
        this.uCkt = uCkt;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Returns the held array itself, not a copy, so writing an element through the result changes
     * this object's state. The other array getters behave the same way.
     */
    public String[] getbOrdArray() {
        return bOrdArray;
    }

    /**
     * Keeps the caller's reference, so later writes by the caller show up here. There is no length
     * check, so an array longer or shorter than five is stored unchanged and readers indexing up
     * to four can go out of bounds.
     */
    public void setbOrdArray(String[] bOrdArray) {
        this.bOrdArray = bOrdArray;
    }

    public String[] getaOrdArray() {
        return aOrdArray;
    }

    public void setaOrdArray(String[] aOrdArray) {
        this.aOrdArray = aOrdArray;
    }

    public String[] getApArray() {
        return apArray;
    }

    /**
     * The new array replaces the old one whole; earlier references to the old ask price array no
     * longer track this object.
     */
    public void setApArray(String[] apArray) {
        this.apArray = apArray;
    }

    public String[] getAqArray() {
        return aqArray;
    }

    public void setAqArray(String[] aqArray) {
        this.aqArray = aqArray;
    }

    public String[] getBpArray() {
        return bpArray;
    }

    public void setBpArray(String[] bpArray) {
        this.bpArray = bpArray;
    }

    public String[] getBqArray() {
        return bqArray;
    }

    public void setBqArray(String[] bqArray) {
        this.bqArray = bqArray;
    }

    public String getTotalBuy() {
        return totalBuy;
    }

    public void setTotalBuy(String totalBuy) {
        this.totalBuy = totalBuy;
    }

    public String getTotalSell() {
        return totalSell;
    }

    public void setTotalSell(String totalSell) {
        this.totalSell = totalSell;
    }

    public String getLtt() {
        return ltt;
    }

    public void setLtt(String ltt) {
        this.ltt = ltt;
    }

    public String getLut() {
        return lut;
    }

    public void setLut(String lut) {
        this.lut = lut;
    }

    // Five market-depth levels; price arrays default to "0.00", the others to "0".
    private String[] setZeroValue(boolean ap) {

       // For example, setZeroValue(true) yields five "0.00" entries and setZeroValue(false) yields
       // five "0" entries.
       String value = ap?"0.00":"0";

        // All five slots point at the same String instance, which has no effect on callers because
        // strings cannot be changed. A fixed length of five means any depth array created here has
        // exactly five entries.
        return new String[]{value, value, value, value, value};
    }

}
