/*
 * Shows one held security's live quote and profit and loss above its transaction list, and routes
 * buttons from that list to the quote, chart, alert and order screens. onCreate binds the views
 * and calls init, which reads the symbol and holding from the intent, starts PullLargeP fetching
 * quotes for the symbol and fills the RecyclerView from the application's transaction list. Each
 * quote arrives in successPullLarge, which recomputes the figures and redraws the header. The
 * adapter calls sendData with a one-letter code, and onPause and onResume stop and restart
 * polling.
 */
package com.rs.stoxkart_new.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.alerts.AlertsP;
import com.rs.stoxkart_new.alerts.GetSetAlerts;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.PullLargeP;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.snapquote.Chart;
import com.rs.stoxkart_new.snapquote.Snapquote;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Transaction extends Activity implements PullLargeP.PullLargeI ,
        ILBA_Trans.SendTransactI , AlertsP.AlertsI{

    @BindView(R.id.rvListTransP)
    RecyclerView rvListTransP;
    @BindView(R.id.tvSyMNameT)
    TextView tvSyMNameT;
    @BindView(R.id.tvFutT)
    TextView tvFutT;
    @BindView(R.id.tvLtpT)
    TextView tvLtpT;
    @BindView(R.id.tvChngT)
    TextView tvChngT;
    @BindView(R.id.tvChangePerT)
    TextView tvChangePerT;
    @BindView(R.id.tvDaysPLT)
    TextView tvDaysPLT;
    @BindView(R.id.tvDaysPLPercT)
    TextView tvDaysPLPercT;
    @BindView(R.id.tvOpenPLT)
    TextView tvOpenPLT;
    @BindView(R.id.tvOpenPLPercT)
    TextView tvOpenPLPercT;
    @BindView(R.id.tvOverallPLT)
    TextView tvOverallPLT;
    @BindView(R.id.tvOverallPLPercT)
    TextView tvOverallPLPercT;
    @BindView(R.id.tvInvestedAmtT)
    TextView tvInvestedAmtT;
    @BindView(R.id.tvLoadT)
    TextView tvLoadT;
    @BindView(R.id.totQtyP)
    TextView totQtyP;
    @BindView(R.id.imgSwitchT)
    ImageSwitcher imgSwitchT;
    @BindView(R.id.vsPortTrans)
    ViewSwitcher vsPortTrans;
    @BindView(R.id.ivBackT)
    ImageView ivBackT;

    private PullLargeP pullLargeP;

    /**
     * True only between an onPause that stopped polling and the next onResume, so the first
     * onResume after onCreate does not start a second fetch on top of the one init started.
     */
    private boolean pollingStopped;

    private LinearLayoutManager lvm;

    /**
     * Shared list taken from MyApplication. The adapter is given alistT, a separate ArrayList with
     * the same elements, so later adds or removals on the shared list do not change what the
     * adapter holds.
     */
    private List<GetSetPortTran> listT;

    private ILBA_Trans adapTrans;
    private GetSetSymbol object;
    /**
     * Holding read from the "objectH" extra; it supplies the quantity, invested value and average
     * rate for the profit figures.
     */
    private GetSetPHolding objectH;
    private ArrayList<GetSetPortTran> alistT;
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction);
        ButterKnife.bind(this);
        lvm = new LinearLayoutManager(this);
        init();
    }

    private void init() {
        try {
        // Without an intent, init returns before pullLargeP is created, so onPause and onResume
        // skip polling and no quote ever reaches successPullLarge.
        if (getIntent() == null)
            return ;

        // Both casts need the extras to have been put as these types; a mismatch throws
        // ClassCastException, which the catch reports, and the rest of the screen is left unset.
        object = (GetSetSymbol) getIntent().getSerializableExtra("object");
        objectH = (GetSetPHolding) getIntent().getSerializableExtra("objectH");
            // Fetches the quote data shown in the header
            pullLargeP = new PullLargeP(this , this);
            pullLargeP.getPullLarge(object);

            listT = ((MyApplication) getApplication()).getListTrans();
            alistT = new ArrayList<>();
            alistT.addAll(listT);
            // The adapter gets this activity as its callback, so taps on its rows come back
            // through sendData(String).
            adapTrans = new ILBA_Trans(this , alistT , this);

            rvListTransP.setLayoutManager(lvm);
            rvListTransP.setAdapter(adapTrans);
            vsPortTrans.setDisplayedChild(1);
            // successPullLarge formats every figure with df, so df must be assigned here before
            // the first quote arrives.
            df = StatVar.EQUITY_FORMATTER;
            tvSyMNameT.setText(object.getSymShort());
            tvFutT.setText(object.getSymLong());

            ivBackT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pullLargeP != null){
            // Stops polling when the screen is no longer in front; onResume restarts it.
            pullLargeP.killAllDataTimer();
            pollingStopped = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pollingStopped && pullLargeP != null) {
            pollingStopped = false;
            try {
                // Requests the same symbol again after a pause; exceptions are reported instead of
                // breaking the resume.
                pullLargeP.getPullLarge(object);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    @Override
    public void successPullLarge(GetSetValues objectV) {
        // Calculation of LTP change and P&L
        double ltp = 0.0 , change = 0.0  , close = 0.0 , totalQty = 0.0, invAmt = 0.0 ;

        // Values are read in order, so if one read fails the ones after it stay 0.0. For example,
        // change text that is not a number leaves change, close, quantity and invested amount at
        // zero, and only ltp is shown.
        try {
            ltp = Double.parseDouble(objectV.getLtp());
            change = Double.parseDouble(objectV.getChange());
            close = Double.parseDouble(objectV.getClose());
            totalQty = objectH.getHolding();
            invAmt = objectH.getHoldVal();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        // Worked example: ltp 110, change 2, close 108, holding 10 and invested 1000 give a day
        // P&L of 2 × 10 = 20 and a day percent of 2 / 108 × 100 ≈ 1.85. The overall P&L is 110 ×
        // 10 − 1000 = 100, and the overall percent is 100 / 1000 × 100 = 10. With close or
        // invested 0, the matching percentage is a double division by zero and comes out
        // non-finite.
        double daysPLPort = change * totalQty;
        double daysPLPercPort = change / close * 100;

        double overallPLPort = ltp * totalQty - invAmt;
        double overallPLPercPort = overallPLPort / invAmt * 100 ;


        tvLtpT.setText(df.format(ltp));
        tvChngT.setText(df.format(change));
        tvChangePerT.setText("("+objectV.getPercChng()+"%)");

        // Change colours follow the numeric sign, so a change of exactly zero shows green.
        if (change < 0) {
            tvChangePerT.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            tvChngT.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {
            tvChangePerT.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            tvChngT.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }

        // These colours test the formatted text instead of the number, so each colour matches the
        // sign the user sees after rounding.
        if (df.format(overallPLPort).startsWith("-"))
            tvOverallPLT.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        else
            tvOverallPLT.setTextColor(ContextCompat.getColor(this, R.color.green_bid));

        if (df.format(overallPLPercPort).startsWith("-"))
            tvOverallPLPercT.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        else
            tvOverallPLPercT.setTextColor(ContextCompat.getColor(this, R.color.green_bid));

        if (df.format(daysPLPort).startsWith("-"))
            tvDaysPLT.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        else
            tvDaysPLT.setTextColor(ContextCompat.getColor(this, R.color.green_bid));

        if (df.format(daysPLPercPort).startsWith("-"))
            tvDaysPLPercT.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        else
            tvDaysPLPercT.setTextColor(ContextCompat.getColor(this, R.color.green_bid));

        // Holding qty @ average rate
        totQtyP.setText(totalQty + "@" + df.format(objectH.getAVGRate()));

        tvDaysPLT.setText(df.format(daysPLPort));
        tvDaysPLPercT .setText(df.format(daysPLPercPort) + "%");
        tvOverallPLT.setText(df.format(overallPLPort));
        tvOverallPLPercT.setText(df.format(overallPLPercPort) + "%");
        tvInvestedAmtT.setText(df.format(invAmt));

        // This switcher follows the percent change text from the quote, not the parsed change:
        // child 1 for a leading minus, child 0 otherwise.
        if (objectV.getPercChng().startsWith("-"))
            imgSwitchT.setDisplayedChild(1);
        else
            imgSwitchT.setDisplayedChild(0);
    }

    @Override
    public void successAlerts(List<GetSetAlerts> objectA) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }


    @Override
    public void sendData(String whichBtn) {

        // Codes B and S only raise a flag here, and the order screen opens after the switch. D, C
        // and A act directly, and any other code does nothing.
        boolean BUY = false , SELL = false;
        switch (whichBtn)
        {
            case "B" :
                BUY = true;
                break;
            case "S" :
                SELL = true;
                break;
            case "D" :
                Intent intentDetail = new Intent(this , Snapquote.class);
                intentDetail.putExtra("object" , object);
                startActivity(intentDetail);
                break;
            case "C":
                Intent intent = new Intent(this , Chart.class);
                intent.putExtra("data" , sendData(object));
                intent.putExtra("object" , object);
                startActivity(intent);
                break;
            case "A" :
                // Alerts need a logged-in user; when the check fails, no dialog is created.
                if (StatMethod.checkUserIsLogin(this , true)){
                    new AlertsP(this , this).createAlertDialog(object);
                }

                break;
        }

        // Place order
        if (BUY){
            // Buy and sell differ only in the buySell extra; both need login and pass the symbol
            // under "object".
            if (StatMethod.checkUserIsLogin(this , true)) {
                Intent intent = new Intent(this , PlaceOrder.class);
                intent.putExtra("object" , object);
                intent.putExtra("buySell" , "BUY");
                startActivity(intent);
            }
        }
        if (SELL) {
            if (StatMethod.checkUserIsLogin(this , true)) {
                Intent intent = new Intent(this , PlaceOrder.class);
                intent.putExtra("object" , object);
                intent.putExtra("buySell" , "SELL");
                startActivity(intent);
            }
        }

    }

    // Builds the initial chart request
    private String sendData(GetSetSymbol object) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Exchange and segment names are mapped to numeric ids through ESI_Master, and both
            // the ids and the names go into the request.
            ESI_Master esi_master = new ESI_Master();

            int eid = esi_master.getExchID(object.getExch());
            int sid = esi_master.getSegID(object.getExch() , object.getSeg());

            jsonObject.put("eid" , eid);
            jsonObject.put("sid" , sid);
            jsonObject.put("exch" , object.getExch());
            jsonObject.put("seg" , object.getSeg());
            jsonObject.put("inst" , object.getInst());
            jsonObject.put("expCode" , object.getExpCode());
            jsonObject.put("optnType" , object.getOptnType());
            jsonObject.put("strkPrc" , object.getStrkPrc());
            jsonObject.put("src" , "A");
            jsonObject.put("userID" , StatMethod.getStrPref(this , StatVar.loginID_pref , StatVar.loginID_pref));

            jsonObject.put("Series" , object.getSeries());
            jsonObject.put("symbol" , object.getUnderlying());
            jsonObject.put("secID" , object.getSecID());

        } catch (Exception e) {
            // A failure is only printed, and the returned JSON holds just the keys put before it.
            // If getExchID throws, for example, the result is "{}".
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
