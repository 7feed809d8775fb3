/*
 * Loads the user's positions, keeps their last traded prices current and computes realised and
 * mark-to-market profit per row, both in total and per instrument group. positions() reads session
 * values from preferences, fetches the rows and hands them to PositionsI. When websocket streaming
 * is off, it also starts price polling through createLtpReq and PullSimpleP. Each price batch
 * comes back through getData, which writes new prices and rise/fall flags into the shared list and
 * then calls calculateValue. calculateValue pushes the recomputed rows and totals back to
 * PositionsI. setList seeds the list directly, and stopThread ends the polling.
 */
package com.rs.stoxkart_new.trade_reports;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.getset.GetSetTL;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.snapquote.PullSimpleP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.Logger;
import com.rs.stoxkart_new.utility.RequestObj;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PositionsP implements PullSimpleP.PullSimpleI {
    private String TAG = "Presenters.PositionsP";
    private PositionsI positionsI;
    private Service service;
    private Activity activity;
    private PullSimpleP pullSimpleP;
    /**
     * Working copy shared by getData and calculateValue. setList or a successful positions()
     * response fills it, and both of those copy rows into a fresh ArrayList.
     */
    private ArrayList<GetSetPosition> list;

    public PositionsP(PositionsI positionsI, Activity activity) {
        this.activity = activity;
        this.positionsI = positionsI;
        service = ((MyApplication) activity.getApplication()).getService();
    }

    @Override
    public void getData(HashMap<String, GetSetTL> hashMap) {
        if (hashMap == null || hashMap.size() == 0)
            return;

        for (int i = 0; i < list.size(); i++) {
            GetSetPosition getSetPosition = list.get(i);
            GetSetTL data = hashMap.get(getSetPosition.getToken());
            if (data != null) {
                String ltp;
                double prevLtp = 0;
                double ltpDouble = 0;
                try {
                    // If a price fails to parse, that value stays 0. The rise/fall flag is then
                    // compared against 0 rather than against a real price.
                    prevLtp = Double.parseDouble(getSetPosition.getlTP());
                    ltpDouble = Double.parseDouble(data.getLtp());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                // For example, a previous price of 100.50 and a new price of 101 gives 1, and the
                // reverse order gives -1.
                int isClose = compareData(prevLtp, ltpDouble);
                getSetPosition.setLtpColor(isClose);
                ltp = data.getLtp();
                getSetPosition.setlTP(ltp);
                list.set(i, getSetPosition);
            }

        }
        calculateValue();
    }

    public void setList(List<GetSetPosition> list) {
        try {
            // Copies into a new ArrayList, so later list.set calls in this class never write into
            // the caller's list.
            this.list = new ArrayList<>();
            this.list.addAll(list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void positions() {
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            String groupID = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transnID = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);
            JsonObject jsonObject = new RequestObj().getPositions(loginID, groupID, sessionID, transnID);
            service.getService().positions(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // When sessionCheck returns false, this callback reports nothing to
                            // the listener.
                            if (StatMethod.sessionCheck(object, activity)) {
                                JSONObject responseObj = object.getJSONObject("ResponseObject");
                                JSONArray arrayData = responseObj.getJSONArray("objJSONRows");
                                Gson gson = new GsonBuilder().create();
                                List<GetSetPosition> list = new ArrayList<>();
                                try {
                                    // If parsing throws, the list stays empty, so the listener
                                    // gets paramErrorPos followed by errorPos.
                                    list = Arrays.asList(gson.fromJson(arrayData.toString(), GetSetPosition[].class));
                                } catch (Exception e) {
                                    positionsI.paramErrorPos();
                                    StatMethod.sendCrashlytics(e);
                                }
                                if (list.size() == 0) {
                                    positionsI.errorPos();
                                } else {
                                    positionsI.successPos(list);
                                    // The listener receives the parsed list, while the presenter
                                    // keeps its own ArrayList copy because the field's type
                                    // requires one.
                                    PositionsP.this.list = new ArrayList<>();
                                    PositionsP.this.list.addAll(list);
                                    // When StatVar.isWebsocket is true, no polling is started
                                    // here.
                                    if (!StatVar.isWebsocket)
                                        createLtpReq(PositionsP.this.list);

                                }

                            }
                        } catch (Exception e) {
                            positionsI.errorPos();
                            StatMethod.sendCrashlytics(e);
                        }
                    } else {
                        positionsI.errorPos();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    // Only a transport failure reaches internetErrorPos. HTTP error codes and
                    // parse problems go to errorPos.
                    positionsI.internetErrorPos();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void stopThread() {
        // Stays null until createLtpReq first runs.
        if (pullSimpleP != null) {
            pullSimpleP.stopThread();

        }
    }

    public void createLtpReq(ArrayList<GetSetPosition> list) {
        // Groups tokens under an "exchange-segment" key, one list per key. For example, two
        // positions on the same exchange and segment share one entry holding both tokens.
        HashMap<String, ArrayList<String>> hashMap = new HashMap<>();
        ESI_Master e_m = new ESI_Master();
        for (int i = 0; i < list.size(); i++) {

            GetSetPosition getSetPosition = list.get(i);
            String symbol = getSetPosition.getExch();
            String segment = e_m.getSegSMC(getSetPosition.getExch(), getSetPosition.getInst());
            symbol = symbol + "-" + segment;
            if (hashMap.containsKey(symbol))
                hashMap.get(symbol).add(getSetPosition.getToken());
            else {
                ArrayList<String> list1 = new ArrayList<>();
                list1.add(getSetPosition.getToken());
                hashMap.put(symbol, list1);
            }
        }
        //api calling for ltp
        if (pullSimpleP == null)
            pullSimpleP = new PullSimpleP(this, activity);
        // The poller is created once and reused, so repeated calls never start a second one.
        // Results come back through getData.
        pullSimpleP.getPullLarge(hashMap);
    }

    /**
     * Recomputes each row's realised and MTM values from its average buy and sell prices,
     * quantities and current price. It also builds overall totals, a count of open rows and sums
     * for four instrument groups.
     */
    private void calculateValue() {
        DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
        double realised = 0, mtm = 0;
        int count = 0;
        double equiRealized = 0;
        double equiMTM = 0;
        double futidxRealized = 0;
        double futidxMTM = 0;
        double futcurRealized = 0;
        double futcurMTM = 0;
        double futcomRealized = 0;
        double futcomMTM = 0;
        for (int i = 0; i < list.size(); i++) {
            GetSetPosition getSetPosition = list.get(i);
            double buyPrice = 0, sellPrice = 0, ltpPrice = 0;
            // A field that fails to parse leaves its price at 0 for this row.
            try {
                buyPrice = Double.parseDouble(getSetPosition.getAvgBuyPrc());
                sellPrice = Double.parseDouble(getSetPosition.getAvgSellPrc());
                ltpPrice = Double.parseDouble(getSetPosition.getlTP());
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
            String segment = new ESI_Master().getSegSMC(getSetPosition.getExch(), getSetPosition.getInst());
            // Segment "C" rows get a fixed multiplier of 1000, and their net quantity is scaled by
            // 1000 below. Segment "M" rows get a multiplier derived from contract fields. Other
            // segments keep whatever multiplier the row already carries.
            if (segment.equals("C")) {
                getSetPosition.setMultiplier(1000d);
            } else if (segment.equals("M")) {
                try {
                    double priceNo = Double.parseDouble(getSetPosition.getPriceNum());
                    double priceDeno = Double.parseDouble(getSetPosition.getPriceDen());
                    double gen_num = Double.parseDouble(getSetPosition.getGenNum());
                    double gen_den = Double.parseDouble(getSetPosition.getGenDen());
                    double regularLot = 1;
                    // The regular lot is read only for MCX rows. Elsewhere, or when it fails to
                    // parse, it stays 1.
                    if (getSetPosition.getExch().equalsIgnoreCase("MCX")) {
                        try {
                            regularLot = Long.parseLong(getSetPosition.getRegularLot());
                        } catch (NumberFormatException ignored) {
                            //if regular lot is non def then just placing 1
                            ignored.printStackTrace();
                        }
                    }
                    // For example, price 1/100, general 100/1 and lot 5 gives 0.01 × 100 × 5 = 5.
                    double value = ((priceNo / priceDeno) * (gen_num / gen_den) * regularLot);
                    getSetPosition.setMultiplier(value);

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            double netQty = Long.parseLong(getSetPosition.getNetQty());
            long buyQty = Long.parseLong(getSetPosition.getBuyQty());
            long sellQty = Long.parseLong(getSetPosition.getSellQty());

            // Scaling netQty here means the MTM below already includes the multiplier. A segment
            // "M" row with a zero multiplier keeps its raw quantity.
            if (segment.equalsIgnoreCase("C"))
                netQty = netQty * 1000;
            else if (segment.equalsIgnoreCase("M")) {
                if (getSetPosition.getMultiplier() != 0) {
                    netQty = netQty * getSetPosition.getMultiplier();
                }
            }

            // Only the matched quantity counts as realised. For example, buy 10 at 100 and sell 4
            // at 110 gives (110 − 100) × 4 = 40, which is then scaled by the multiplier.
            double tempRealisedQty = (sellPrice - buyPrice) * (Math.min(buyQty, sellQty));

            double mtmQty;

            /*For positive qty*/
            if (netQty > 0) {
                // For a net long, MTM is measured from the average buy price. For example, net 6
                // with a last price of 105 and a buy price of 100 gives 5 × 6 = 30.
                mtmQty = ltpPrice - buyPrice;
                mtmQty = mtmQty * netQty;
                // count counts only rows with a non-zero net quantity, and it is passed as
                // posCount.
                count++;
            }
            /*For negative qty*/ else if (netQty < 0) {
                // For a net short, MTM is measured from the average sell price with a negative
                // quantity. For example, net −3 with a last price of 108 and a sell price of 110
                // gives −2 × −3 = 6 profit.
                mtmQty = ltpPrice - sellPrice;
                mtmQty = mtmQty * netQty;
                count++;
            } else
                mtmQty = 0d;

            tempRealisedQty = tempRealisedQty * getSetPosition.getMultiplier();
            realised = realised + tempRealisedQty;

            mtm = mtm + mtmQty;

            /*Segment wise calculation*/
            if (getSetPosition.getInst().equalsIgnoreCase("equities")) {
                equiMTM = equiMTM + mtmQty;
                equiRealized = equiRealized + tempRealisedQty;
            } else if (getSetPosition.getInst().equalsIgnoreCase("FUTIDX") || getSetPosition.getInst().equalsIgnoreCase("FUTSTK")) {
                futidxMTM = futidxMTM + mtmQty;
                futidxRealized = futidxRealized + tempRealisedQty;
            } else if (getSetPosition.getInst().equalsIgnoreCase("FUTCUR")) {
                futcurMTM = futcurMTM + mtmQty;
                futcurRealized = futcurRealized + tempRealisedQty;
            } else if (getSetPosition.getInst().equalsIgnoreCase("FUTCOM")) {
                futcomMTM = futcomMTM + mtmQty;
                futcomRealized = futcomRealized + tempRealisedQty;
            }

            // Rows store formatted strings, while the totals passed to the listener stay as raw
            // doubles.
            getSetPosition.setRealised(decimalFormat.format(tempRealisedQty));
            getSetPosition.setmTM(decimalFormat.format(mtmQty));
            list.set(i, getSetPosition);
        }
        positionsI.updateAdapter(list, realised, mtm, count);
        positionsI.updateSegment(equiRealized, equiMTM, futidxRealized, futidxMTM, futcurRealized, futcurMTM, futcomRealized, futcomMTM);

    }

    /**
     * Returns 1 when the price rose, −1 when it fell and 0 when it is unchanged. The result is
     * stored as the row's price colour.
     */
    private int compareData(double prevLtp, double ltp) {
        if (prevLtp < ltp)
            return 1;
        else if (prevLtp > ltp)
            return -1;
        return 0;
    }

    public interface PositionsI {
        void successPos(List<GetSetPosition> list);

        void paramErrorPos();

        void errorPos();

        void internetErrorPos();

        void updateAdapter(ArrayList<GetSetPosition> list, double realised, double mtm, int posCount);

        void updateSegment(double equiRealized, double equiMTM, double futidxRealized,
                           double futidxMTM, double futcurRealized, double futcurMTM,
                           double futcomRealized, double futcomMTM);

    }

}
