/*
 * Shows an order's details for a final check and then sends the order to the server. onCreate
 * copies every intent extra into fields once, and init shows them. On submit, sendOrder turns the
 * text fields into numbers, builds the request and passes it to OrderPathP. OrderPathP answers
 * through one of the four OrderPathI callbacks, and each of them ends in showResult. showResult
 * closes the progress dialog that sendOrder opened, and dismissing the result dialog leaves the
 * screen.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.trade_reports.OrderPathP;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.rs.stoxkart_new.utility.RequestObj;

import org.json.JSONObject;

/**
 * Shows the order built by the order entry (or returned from the EDIS web view) for a last check,
 * then sends it through OrderPathP. Modify goes back to the entry form. After the reply the order
 * screens are closed with the "finish" broadcast and Main opens on the order book.
 */
public class PreviewOrder extends AppCompatActivity implements OrderPathP.OrderPathI, View.OnClickListener {

    @BindView(R.id.btnSubmitPO)
    TextView btnSubmit;
    @BindView(R.id.tvModifyPO)
    TextView tvModifyPO;
    @BindView(R.id.btnModifyPO)
    TextView btnModifyPO;
    @BindView(R.id.llBO_PO)
    LinearLayout llBO_PO;

    private String exch, newExch, tradeSym, buySell, validity, qty, price, tickSize, trgPrc, orderType,
            prod, dqty, sposType, ordValue, secID, inst, series, gateWayOrderNo, orderNum, slBO,
            sqOffBO, slJPrice, ltpJPrice, showSym, expiryValue, strikeValue, basePrice,
            mPFirstLegPrice, ordTime;
    /**
     * When these extras are absent, count and slOrdPrc are 0 and the three flags are false.
     */
    private long count;
    private double slOrdPrc;
    private boolean isAmo, isModify, isBracket;
    /**
     * The progress dialog is null until sendOrder creates it, and showResult dismisses it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_order);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Each string field comes from getExtra and is never null, so the later equals,
        // toUpperCase and trim calls cannot fail on a missing extra.
        exch = getExtra(intent, "exch");
        newExch = getExtra(intent, "newExch");
        tradeSym = getExtra(intent, "tradeSym");
        buySell = getExtra(intent, "buySell");
        validity = getExtra(intent, "validity");
        qty = getExtra(intent, "qty");
        price = getExtra(intent, "price");
        tickSize = getExtra(intent, "tickSize");
        trgPrc = getExtra(intent, "trgPrc");
        orderType = getExtra(intent, "orderType");
        prod = getExtra(intent, "prod");
        dqty = getExtra(intent, "dqty");
        sposType = getExtra(intent, "SPOSType");
        ordValue = getExtra(intent, "ordValue");
        secID = getExtra(intent, "secID");
        inst = getExtra(intent, "inst");
        series = getExtra(intent, "series");
        gateWayOrderNo = getExtra(intent, "gateWayOrderNo");
        orderNum = getExtra(intent, "orderNum");
        slBO = getExtra(intent, "slBO");
        sqOffBO = getExtra(intent, "sqOffBO");
        slJPrice = getExtra(intent, "slJPrice");
        ltpJPrice = getExtra(intent, "ltpJPrice");
        showSym = getExtra(intent, "showSym");
        expiryValue = getExtra(intent, "expiryValue");
        strikeValue = getExtra(intent, "strikeValue");
        basePrice = getExtra(intent, "basePrice");
        mPFirstLegPrice = getExtra(intent, "mPFirstLegPrice");
        ordTime = getExtra(intent, "ordTime");
        count = intent.getLongExtra("count", 0);
        slOrdPrc = intent.getDoubleExtra("slOrdPrc", 0);
        isAmo = intent.getBooleanExtra("isAmo", false);
        isModify = intent.getBooleanExtra("isModify", false);
        isBracket = intent.getBooleanExtra("isBracket", false);
        // The EDIS return path does not send newExch.
        if (newExch.equals("")) {
            newExch = exch;
        }

        init();
    }

    private String getExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    private void init() {
        // The exchange shown here is newExch, which onCreate has already set to exch when it was
        // empty.
        setText(R.id.tvSymPO, showSym + " " + newExch);
        setText(R.id.tvBuySellPO, buySell);
        setText(R.id.tvQtyPO, qty);
        setText(R.id.tvPrcPO, price);
        setText(R.id.tvTrgPrcPO, trgPrc);
        setText(R.id.tvOrdTypePO, orderType);
        setText(R.id.tvProdPO, prod);
        setText(R.id.tvValidityPO, validity);
        setText(R.id.tvOrdValuePO, ordValue);
        tvModifyPO.setVisibility(isModify ? View.VISIBLE : View.GONE);
        // The stop-loss, square-off and trailing values are filled in only for bracket orders;
        // otherwise their row is hidden.
        if (isBracket) {
            llBO_PO.setVisibility(View.VISIBLE);
            setText(R.id.tvSLPO, slBO);
            setText(R.id.tvSqOffPO, sqOffBO);
            setText(R.id.tvTrailSLPO, slJPrice);
        } else {
            llBO_PO.setVisibility(View.GONE);
        }
        btnSubmit.setOnClickListener(this);
        btnModifyPO.setOnClickListener(this);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitPO:
                // The button is disabled before the request goes out, so a second tap cannot send
                // the order twice. Nothing here enables it again, because the screen closes after
                // the result dialog.
                btnSubmit.setEnabled(false);
                sendOrder();
                break;
            case R.id.btnModifyPO:
                // Back to the entry form, which still holds the values.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Builds the order request the way the other order senders do; bracket orders use sector
     * 421 and all others 121, and EQUITY goes out as EQUITIES.
     */
    private void sendOrder() {
        try {
            dialog = new StatUI(this).progressDialog("Sending Order....");
            dialog.show();
            ESI_Master esi = new ESI_Master();
            // The login ID is sent in upper case.
            String loginID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref).toUpperCase();
            String groupID = StatMethod.getStrPref(this, StatVar.groupID_pref, StatVar.groupID_pref);
            String sessionID = StatMethod.getStrPref(this, StatVar.sessionID_pref, StatVar.sessionID_pref);
            String transID = StatMethod.getStrPref(this, StatVar.transnID_pref, StatVar.transnID_pref);
            String participantID = ESI_Master.getParticipantID(this, inst, exch);
            int mktSegID = esi.getMktSegID(exch, inst);
            String product = esi.getProduct(prod, isAmo);
            String sectorID = isBracket ? "421" : "121";
            String instReq = inst.equalsIgnoreCase("EQUITY") ? "EQUITIES" : inst;

            JsonObject req = new RequestObj().orderEntry(participantID, loginID, groupID, sessionID, transID,
                    isAmo, isModify, false, buySell.toUpperCase(), mktSegID, secID, esi.getOrderType(orderType),
                    toDouble(tickSize), esi.getBuySell(buySell), toDouble(qty), toDouble(dqty), toDouble(price),
                    toDouble(trgPrc), esi.getValidity(validity), count, instReq, 0.0, orderNum, product,
                    tradeSym, series, isModify ? mktSegID : 1, gateWayOrderNo, toDouble(slBO), toDouble(sqOffBO),
                    toDouble(slJPrice), toDouble(ltpJPrice), sposType, sectorID, expiryValue, strikeValue,
                    basePrice, mPFirstLegPrice, slOrdPrc, "", "", 0, ordTime, "");
            // The last argument is "M" for a modification and "" otherwise. successOrderPath shows
            // the modify message when its modify_cancel is "M".
            new OrderPathP(this, this).ordersEntry(req, false, 0, isModify ? "M" : "");
        } catch (Exception e) {
            // Any exception while the request is built is reported and shown as the standard
            // error, and showResult still closes the progress dialog. One example is a quantity
            // that Double.parseDouble rejects.
            StatMethod.sendCrashlytics(e);
            showResult(getString(R.string.stdErrMsg));
        }
    }

    /**
     * Blank or all-space text gives 0, and commas are removed before parsing, so "1,250.50"
     * becomes 1250.5. Any other non-numeric text throws NumberFormatException, which sendOrder
     * catches.
     */
    private double toDouble(String value) {
        return value.trim().equals("") ? 0 : Double.parseDouble(value.trim().replaceAll(",", ""));
    }

    @Override
    public void successOrderPath(JSONObject object, String modify_cancel) {
        String msg;
        // A missing ResponseStatus reads as false, so the reply counts as a failure. The failure
        // text is then ResponseObject, or the standard error if that key is also absent.
        if (object.optBoolean("ResponseStatus")) {
            msg = modify_cancel.equalsIgnoreCase("M") ? "Order Modified successfully!" : getString(R.string.order_success);
        } else {
            msg = object.optString("ResponseObject", getString(R.string.stdErrMsg));
        }
        showResult(msg);
    }

    @Override
    public void errorOrderPath() {
        showResult(getString(R.string.stdErrMsg));
    }

    @Override
    public void internetErrorOrderPath() {
        showResult(getString(R.string.internetError));
    }

    @Override
    public void paramErrorOrderPath() {
        showResult(getString(R.string.paramError));
    }

    /**
     * Shows the outcome; closing the message closes the order screens and opens the order book.
     */
    private void showResult(String msg) {
        // dialog stays null if creating the progress dialog threw, so it is checked before it is
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Dialog result = new StatUI(this).createOneBtnDialog(true, msg);
        result.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This runs for every outcome, success or error. The broadcast goes out first,
                // then Main starts with FLAG_ACTIVITY_CLEAR_TOP, and only then does this screen
                // finish.
                sendBroadcast(new Intent("finish"));
                startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1)
                        .putExtra("subWhich", 0).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        result.show();
    }
}
