/*
 * Lets the user send a UPI deposit from a linked bank account and then follow its status, on a
 * two-page ViewPager whose pages CustomAdapter builds. Building page 0 (the payment form) requests
 * the user's accounts through UpiP, and successUPI fills the spinner with them. Submitting runs
 * validate, then initiatePayment; successInitiate stores the order number and reference id and
 * starts checkStatus, whose replies arrive in successStatus(JSONObject). Each "pending" reply
 * schedules another check five seconds later, up to 12 in all, and the first one starts a
 * 60-second countdown. Selecting page 1 loads the transaction history through StatusP, and tapping
 * a row refreshes that row.
 */
package com.rs.stoxkart_new.screen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.ILBA_PaymentStatus;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.presenters.GetSetPayment;
import com.rs.stoxkart_new.presenters.GetSetStatus;
import com.rs.stoxkart_new.presenters.StatusP;
import com.rs.stoxkart_new.presenters.UpiP;
import com.rs.stoxkart_new.utility.FBEvents;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Serves as the callback target for UpiP and StatusP replies, for its own two buttons and for row
 * actions from ILBA_PaymentStatus.
 */
public class FragPaymentUPI extends Fragment implements UpiP.UpiI,View.OnClickListener,StatusP.StatusI,ILBA_PaymentStatus.SendStatusI {

    private static final Charset UTF8CHARSET = Charset.forName("UTF-8");
    @BindView(R.id.tlupipayment)
    TabLayout tlupipayment;
    @BindView(R.id.vpupipayment)
    ViewPager vpupipayment;
    /**
     * Set by ButterKnife.bind in onCreateView; calling unbind on it clears tlupipayment and
     * vpupipayment.
     */
    Unbinder unbinder;
    /**
     * ordernumber and upiid come from the initiate reply and identify the transaction that
     * checkStatus polls; amount is the server's amount shown in status messages; bankAcc is set by
     * the spinner and sent with initiatePayment.
     */
    String amount,ordernumber,upiid,bankAcc;
    /**
     * Kept in step with paymentL by index; validate treats null or empty as "no bank account" and
     * stops there.
     */
    private List<String> banknames;
    private String sessionId;
    private CustomAdapter adapter;
    private PageSelector selector;
    private EditText etUpiId,etAmt,etRemark;
    private TextView tvtimer,tvBankNameUpi,tvStatus,tvMessage,tvTransactionIdUpi,tvTransactionAmtUpi,btnDoneUpi;
    private Dialog dialog;
    private Button btnDoneUpi1;
    private LinearLayout llpaymentupi,llStatus,tvLoadupitrans;
    private Spinner spBankAcc;
    private TextView tvName,tvload2;
    private RelativeLayout tvLoadupi;
    private ImageView imTrans;
    /**
     * Counts status checks in the current polling run. successInitiate resets it to 1, each poll
     * thread adds 1, and startThread stops scheduling once it equals 12; the second button forces
     * it to 12 to end polling.
     */
    private int counter = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The 60-second countdown; it is cancelled and nulled on a final status or when the user
     * leaves the transaction view.
     */
    private CountDownTimer timerT;
    private Timer timer;
    private RecyclerView rvstatus;
    private CountDownTimer countDownTimer;
    private ArrayList<GetSetPayment> paymentL;
    /**
     * Latest polling thread, kept so the second button can interrupt its sleep.
     */
    private Thread thread;
    private int which = 0;
    /**
     * Last RespMsg from a status check; onClick uses it to decide whether to move to the status
     * tab.
     */
    private String message = "";
    UpiP upip;
    /**
     * Makes only the first "pending" reply after an initiation start the countdown;
     * successInitiate sets it back to true.
     */
    private boolean isFirst = true;
    private String upiID = "";
    private ILBA_PaymentStatus adapterStatus;
    private TextView tvupitext;
    /**
     * Row position of the last tapped history row, so that successRefresh updates that same row.
     */
    private int posTemp = 0;
    private String vpaid = "";
    private TextView tvbankAcc;
    public String loginid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_upi, null);
        // Binds tlupipayment and vpupipayment, which initAdapter needs, so this must run before
        // onActivityCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            if (getActivity()!=null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.fund_transfer).toUpperCase());
                getActivity().findViewById(R.id.action_alert).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_index).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).enableViews(false);
                ((Main) getActivity()).ChangeHeaderColor(true);

                FBEvents.screenTrack("DEPOSIT","FragFundTransfer");
            }

        }catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
        // Runs outside the try block, so a failure in the toolbar setup does not stop the pager
        // from being set up.
        init();
    }
    private void init() {
        try
        {
            if (getActivity()==null)
                return;
            // An exception here is only reported; initAdapter still runs afterwards.
            sessionId=URLEncoder.encode(sessionId,"UTF-8").trim();
        }catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
        initAdapter(getActivity());
    }
    private void initAdapter(FragmentActivity thiscontext) {
        try
        {
            if (getActivity()==null)
                return;
            // Creating the adapter leads to populateupi when page 0 is built, and that is what
            // starts the bank account request.
            adapter=new CustomAdapter(thiscontext);
            vpupipayment.setAdapter(adapter);
            tlupipayment.setTabGravity(TabLayout.GRAVITY_FILL);
            // Tab titles come from CustomAdapter.getPageTitle, so the tabs match the string array
            // upipayment.
            tlupipayment.setupWithViewPager(vpupipayment);
            selector=new PageSelector();
            // PageSelector reloads the history whenever page 1 becomes selected.
            vpupipayment.addOnPageChangeListener(selector);
            vpupipayment.setCurrentItem(0);
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
    }
    @Override
    public void successUPI(ArrayList<GetSetPayment> paymentL) {
        try {
            this.paymentL = paymentL;

              // Entries with a null bank name are shown as blank so positions match paymentL.
              banknames = new ArrayList<>();
            for (int i = 0; i < this.paymentL.size(); i++) {
                String name = this.paymentL.get(i).getBankname();
                banknames.add(name != null ? name : "");
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list1, banknames);
            adapter.setDropDownViewResource(R.layout.splist);
            spBankAcc.setAdapter(adapter);
            spBankAcc.setTag(0);
            // Copies the selected account number and VPA into bankAcc, the UPI id field and
            // tvbankAcc. For example, choosing position 1 takes paymentL.get(1).getBankacct()
            // trimmed, and the loop skips every other index.
            spBankAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        int tPos = spBankAcc.getSelectedItemPosition();
                        for (int i = 0; i < FragPaymentUPI.this.paymentL.size(); i++) {
                            if (tPos == i) {
                                GetSetPayment g = FragPaymentUPI.this.paymentL.get(i);
                                bankAcc = g.getBankacct().trim();
                                vpaid=g.getVpa().toString();
                                 etUpiId.setText(vpaid);

                                tvbankAcc.setText(bankAcc);
                            }
                        }
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }
    /**
     * Creates UpiP on first use and asks for the status of the stored ordernumber and upiid. The
     * answer comes back in successStatus(JSONObject). It is called from successInitiate and from
     * each poll thread.
     */
    private void  checkStatus(){
        try{
            if(upip==null){
                upip=new UpiP(this,getActivity());
            }
        upip.checkstatus(ordernumber,upiid);
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }
        /**
         * Only dismisses the progress dialog; no message is shown for a failed initiation.
         */
        @Override
    public void errorInitiate() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Closes any progress dialog, re-enables the submit button and shows msg in a one-button
     * dialog.
     */
    private void showOneBtnDialog(String msg) {
        try{
            if (dialog!=null && dialog.isShowing())
                dialog.dismiss();
            btnDoneUpi.setEnabled(true);
            new StatUI(getActivity()).createOneBtnDialog(true,msg).show();
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successInitiate(JSONObject jsonObj) {
        try {
            if (getActivity()==null)
                return;
            // Looks these views up again in the activity, which replaces the references stored by
            // populateupi.
            tvLoadupi = (RelativeLayout) getActivity().findViewById(R.id.tvLoadupi);
            tvLoadupitrans = (LinearLayout) getActivity().findViewById(R.id.tvLoadupitrans);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            ordernumber = jsonObj.getString("OrderNumber");
            upiid = jsonObj.getString("UPITransactionReferenceID");
            amount = jsonObj.getString("amount");
            // The VPA shown on the transaction panel is read from the field when the reply
            // arrives, not when the request was sent.
            upiID = etUpiId.getText().toString();
            tvTransactionIdUpi.setText(upiid);
            tvTransactionAmtUpi.setText("₹ " + amount);
            tvBankNameUpi.setText(upiID);
            tvLoadupi.setVisibility(View.GONE);
            // Resetting both values gives the new transaction a full run of 12 checks and a fresh
            // countdown on its first "pending".
            counter = 1;
            isFirst = true;
            tvtimer.setVisibility(View.VISIBLE);
            StatMethod.hideKeyboard(getActivity());
                checkStatus();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }

    }

    @Override
    public void internetError() {
        try
        {
            if (dialog!=null && dialog.isShowing())
                dialog.dismiss();
            showOneBtnDialog(getString(R.string.internet_Error));
        }catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }

    }

    @Override
    public void errorUPI() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void successRefresh(String statusres) {
        try{

            ArrayList<GetSetStatus> list = new ArrayList<>();
            GetSetStatus g = adapterStatus.getList().get(posTemp);
            g.setsTATUS(statusres);
            g.setsTATUSDESCRIPTION(statusres);

            adapterStatus.updateRow(posTemp, g);

        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }

    }
    @Override
    public void errorRefresh() {

    }

    @Override
    public void successStatus(ArrayList<GetSetStatus> statusL) {
        try{
            if(statusL==null || statusL.size()==0){
            }else{
            adapterStatus = new ILBA_PaymentStatus(getActivity(),statusL,this);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            rvstatus.setLayoutManager(linearLayoutManager);
            rvstatus.setAdapter(adapterStatus);
            tvload2.setVisibility(View.GONE);}
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void errorstatus() {

    }

    /**
     * Checks are ordered: accounts must exist, then the progress dialog opens, then the inputs are
     * read. Every early return closes the dialog, either directly or through showOneBtnDialog.
     */
    private void validate() {
        try{
             if(banknames==null || banknames.size()==0)
            {
                showOneBtnDialog("Bank account not found please contact customer support");
                return;
            }
             dialog = new StatUI(getActivity()).progressDialog("");
             dialog.show();
            String virtualpayaddr = etUpiId.getText().toString();
            // An empty or non-numeric amount throws here; the catch below dismisses the progress
            // dialog and reports the exception.
            int amt = Integer.parseInt(etAmt.getText().toString());
            String remark = etRemark.getText().toString();

            if(virtualpayaddr.equals("")){
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showOneBtnDialog("Please enter the UPI ID/VPA!");
                return;
            }

            if(!StatMethod.validateUPI(virtualpayaddr)){
                showOneBtnDialog("Please enter the Valid UPI ID/VPA.");
                return;
            }
           // The limit is inclusive: 99 is rejected and 100 is accepted.
           if(amt < 100){
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showOneBtnDialog("Please enter the amount above Rs.100 !");
                return;
            }
            // Puts the status panel into its "processing" look with a 60s label before the request
            // goes out.
            llStatus.setVisibility(View.VISIBLE);
            llStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("Transaction Processing...");
            tvMessage.setVisibility(View.GONE);
            tvtimer.setText("60s");
            imTrans.setVisibility(View.VISIBLE);
            imTrans.setImageResource(R.drawable.ic_timer);
            if(upip==null){
                upip=new UpiP(this,getActivity());
            }
            // The reply arrives in successInitiate, errorInitiate or internetError.
            upip.initiatePayment(bankAcc,virtualpayaddr, amt,remark,loginid);
            FBEvents.actionP(getActivity(),"UPI_Submit","UPI","FragPaymentUPI");

        }catch (Exception ex){
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successStatus(JSONObject jsonObject) {
        try{

                message = jsonObject.getString("RespMsg");
                switch (message.toLowerCase()) {
                    case "success":
                        tvMessage.setVisibility(View.VISIBLE);
                        imTrans.setVisibility(View.VISIBLE);
                        imTrans.setImageResource(R.drawable.ic_success);
                        llStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.green));
                        tvMessage.setText("Your Payment of Rs. "+amount+" Successful");
                        tvtimer.setVisibility(View.GONE);
                        if (timerT != null)
                            timerT.cancel();
                        timerT = null;
                        tvStatus.setText("Transaction Success");
                        tvupitext.setVisibility(View.GONE);
                        break;
                    case "failed":
                        tvMessage.setVisibility(View.VISIBLE);
                        imTrans.setVisibility(View.VISIBLE);
                        imTrans.setImageResource(R.drawable.ic_failure);
                        llStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.ask_red));
                        tvMessage.setText("Your Payment of Rs. "+amount+" Failed");
                        tvStatus.setText("Transaction Failed");
                        tvtimer.setVisibility(View.GONE);
                        if (timerT != null)
                            timerT.cancel();
                        timerT=null;
                        btnDoneUpi1.setText("Back To Payment");
                        tvupitext.setVisibility(View.GONE);
                        break;
                    case "rejected":
                        tvMessage.setVisibility(View.VISIBLE);
                        imTrans.setVisibility(View.VISIBLE);
                        imTrans.setImageResource(R.drawable.ic_failure);
                        llStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.ask_red));
                        tvMessage.setText("Your Payment of Rs. "+amount+" Failed");
                        tvStatus.setText("Transaction Failed");
                        tvtimer.setVisibility(View.GONE);
                        if (timerT != null)
                            timerT.cancel();
                        timerT=null;
                        btnDoneUpi1.setText("Back To Payment");
                        tvupitext.setVisibility(View.GONE);
                        break;
                    case "pending":
                        // Schedules the next check, or moves to the status tab if 12 checks have
                        // been made.
                        startThread();
                       if(isFirst){
                           counter();
                           isFirst = false;
                       }
                        tvMessage.setVisibility(View.VISIBLE);
                        imTrans.setVisibility(View.GONE);
                        tvStatus.setText("Transaction Processing...");
                        tvMessage.setText("Your Payment of Rs. "+amount+" Processing");
                        tvupitext.setVisibility(View.VISIBLE);
                        break;
                }
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }

    }

    /**
     * Counts down 60000 ms in 1000 ms ticks; integer division turns 42500 ms left into "42 s".
     * When it reaches zero, resetUPIPage runs.
     */
    public  void  counter() {
        try{
            tvtimer.setVisibility(View.VISIBLE);
            timerT = new CountDownTimer(60000,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    tvtimer.setText(millisUntilFinished/1000+" s");
                }
                @Override
                public void onFinish() {
                    resetUPIPage();
                }
            }.start();
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }


    }
    /**
     * Moves to the status tab, shows tvLoadupi again and clears the form fields.
     */
    private void resetUPIPage() {
        try {
            vpupipayment.setCurrentItem(1);
            tvLoadupi.setVisibility(View.VISIBLE);

            etUpiId.setText("");
            etAmt.setText("");
            etRemark.setText("");
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    // Polls the payment status every 5 seconds; after the 12th check it switches to the status tab.
    private void startThread() {
        try{
            llStatus.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
            // Trace: successInitiate sets counter to 1 and makes the first check. Each "pending"
            // reply with counter below 12 waits 5 s, raises counter and checks again. The reply
            // that finds counter at 12 switches tabs instead, giving 12 checks over about 55 s of
            // waiting.
            if (counter != 12){

            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Runs off the main thread. An interrupt during the sleep ends the thread
                        // before it increments or checks.
                        Thread.sleep(5000);
                        counter = counter + 1;
                        checkStatus();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
                thread.start();
          }else {

               vpupipayment.setCurrentItem(1);
          }
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }


    }

    /**
     * btnDoneUpi submits a payment. btnDoneUpi1 leaves the transaction view: it stops the
     * countdown and the poll thread, and sets counter to 12 so that a "pending" reply still on its
     * way switches tabs instead of polling again.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnDoneUpi:
                    validate();
                    break;
                case R.id.btnDoneUpi1:
                    if (timerT != null)
                        timerT.cancel();
                    timerT = null;
                    if (thread != null)
                        thread.interrupt();
                    counter = 12;
                    tvLoadupi.setVisibility(View.VISIBLE);
                    etUpiId.setText("");
                    etAmt.setText("");
                    etRemark.setText("");
                    // After "failed" or "rejected" (the button then reads "Back To Payment") the
                    // user stays on the form page.
                    if (message.equalsIgnoreCase("PENDING") || message.equalsIgnoreCase("success")) {
                        vpupipayment.setCurrentItem(1);
                    }
                    break;
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Page count and titles come from the string array upipayment. Position 0 gets the payment
     * form and 1 gets the history list; any other position gets the loading layout.
     */
    private class CustomAdapter extends PagerAdapter implements View.OnClickListener
    {
        private Context thiscontext;
        private LayoutInflater inflater;
        private String[] titlearray;
        public CustomAdapter(Context thiscontext)
        {
            this.thiscontext=thiscontext;
            titlearray=thiscontext.getResources().getStringArray(R.array.upipayment);
            inflater=LayoutInflater.from(thiscontext);
        }
        @Override
        public CharSequence getPageTitle(int position){
            return titlearray[position];
        }
        @Override
        public int getCount() {
            return titlearray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View temView=null;
            switch (position)
            {
                case 0:
                    temView =   inflater.inflate(R.layout.upi_payment,
                            container, false);
                    // Each time page 0 is built, populateupi rebinds the form fields to the new
                    // views and requests the accounts again.
                    populateupi(temView);
                    break;
                case 1:
                    temView = inflater.inflate(R.layout.payment_status,
                            container, false);
                    populatestatus(temView);
                    break;

            }

            if (temView==null)
                temView = inflater.inflate(R.layout.loading,
                        container, false);
            container.addView(temView);
            return temView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return (view == o);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Only onPageSelected acts. Changing to page 1, by swipe or by setCurrentItem(1) elsewhere in
     * this class, reloads the history.
     */
    private class PageSelector implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position ==1){
                callStatus();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Sends the login id from preferences as PartyCode, with the API credentials, to StatusP. The
     * org.json object is turned into a Gson JsonObject through its string form because getStatus
     * takes Gson. The reply arrives in successStatus(ArrayList) or errorstatus.
     */
    private void callStatus() {
        try{
            loginid=StatMethod.getStrPref(getActivity(),StatVar.loginID_pref,StatVar.loginID_pref);
            JSONObject json = new JSONObject();
            json.put("APIRequestPassword", "YOUR_API_PASSWORD");
            json.put("APIRequestUserId", "YOUR_API_USER_ID");
            json.put("AppName", "YOUR_APP_NAME");
            json.put("PartyCode", loginid);
            JsonObject gsonObject = new JsonParser().parse(json.toString()).getAsJsonObject();
            new StatusP(this,getActivity()).getStatus(gsonObject);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Keeps the history page's loading text and list, which successStatus fills.
     */
    public void populatestatus(View thisview) {
        tvload2 = (TextView) thisview.findViewById(R.id.tvLoadPS);
        rvstatus = (RecyclerView) thisview.findViewById(R.id.rvstatus);
    }

    /**
     * Stores the form page's views in the fragment fields, routes both buttons to this fragment's
     * onClick, shows the saved user name and starts the account request.
     */
    public void populateupi(View thisview) {
        llpaymentupi = (LinearLayout) thisview.findViewById(R.id.llpaymentupi);
        spBankAcc = (Spinner) thisview.findViewById(R.id.spBankAcc);
        etUpiId = (EditText) thisview.findViewById(R.id.etUpiId);
        tvName = (TextView) thisview.findViewById(R.id.tvName);
        etAmt = (EditText) thisview.findViewById(R.id.etAmt);
        etRemark = (EditText) thisview.findViewById(R.id.etRemark);
        tvLoadupi = (RelativeLayout) thisview.findViewById(R.id.tvLoadupi);
        btnDoneUpi = (TextView) thisview.findViewById(R.id.btnDoneUpi);
        tvTransactionIdUpi = (TextView) thisview.findViewById(R.id.tvTransactionIdUpi);
        tvTransactionAmtUpi = (TextView) thisview.findViewById(R.id.tvTransactionAmtUpi);
        imTrans = (ImageView) thisview.findViewById(R.id.imTrans);
        btnDoneUpi1 = (Button) thisview.findViewById(R.id.btnDoneUpi1);
        llStatus = (LinearLayout) thisview.findViewById(R.id.llStatus);
        tvStatus = (TextView) thisview.findViewById(R.id.tvStatus);
        tvMessage = (TextView) thisview.findViewById(R.id.tvMessage);
        tvtimer = (TextView) thisview.findViewById(R.id.tvtimer);
        tvBankNameUpi = (TextView) thisview.findViewById(R.id.tvBankNameUpi);
        tvLoadupitrans = (LinearLayout) thisview.findViewById(R.id.tvLoadupitrans);
        tvupitext = (TextView) thisview.findViewById(R.id.tvupitext);
        tvbankAcc = (TextView) thisview.findViewById(R.id.tvbankAcc);

        btnDoneUpi.setOnClickListener(this);
        btnDoneUpi1.setOnClickListener(this);
        String name = StatMethod.getStrPref(getActivity(), StatVar.userName_pref, StatVar.userName_pref);
        tvName.setText(name);
        callupi();
    }
    /**
     * Requests the linked accounts for the saved login id through the shared UpiP; the reply
     * arrives in successUPI.
     */
    public void callupi() {
        try{
            loginid=StatMethod.getStrPref(getActivity(),StatVar.loginID_pref,StatVar.loginID_pref);
            if(upip==null){
                upip=new UpiP(this,getActivity());
            }

      upip.upi(loginid);
        }catch (Exception ex){
            StatMethod.sendCrashlytics(ex);
        }

    }

    @Override
    public void sendstatus(GetSetStatus g, String what, int pos) {
        try
        {
            posTemp = pos;
            StatMethod.hideKeyboard(getActivity());
            if (what.equalsIgnoreCase("status")) {
                getSymDetail(g);
            }
        }catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void getSymDetail(GetSetStatus g) {
        try {
           // Both ids must parse as long; a non-numeric value throws NumberFormatException, which
           // is reported, and no refresh is sent.
           callrefresh(Long.parseLong(g.getoRDERNO()), Long.parseLong(g.getuPITRANSACTIONREFERENCEID()));
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Posts OrderNo and RefId to StatusP.getRefresh; the reply arrives in successRefresh or
     * errorRefresh.
     */
    private void callrefresh(long orderNumber, long upiA) {
        try {

            JSONObject json = new JSONObject();
            json.put("OrderNo", orderNumber);
            json.put("RefId", upiA);

            JsonObject gsonObject = new JsonParser().parse(json.toString()).getAsJsonObject();
            new StatusP(this, getActivity()).getRefresh(gsonObject);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
