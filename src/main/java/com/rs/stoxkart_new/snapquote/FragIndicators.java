/*
 * Shows technical indicator readings for one symbol. The symbol arrives as a serializable
 * argument. init turns its exchange, segment and security id into a request sent through
 * TechnicalP. The successTech callback then fills the value labels and the colour-coded signal
 * labels from the first result. The views bound in onCreateView must be in place before that
 * callback writes to them, and the binding is released in onDestroy.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyTextView;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.util.List;

import org.json.JSONArray;

public class FragIndicators extends Fragment implements TechnicalP.TechnicalI {

    /**
     * Signal labels; setIndicatorColor writes the signal text into them and tints them by its
     * value.
     */
    MyTextView tvRangeRSI,tvRangeCCI,tvRangeW,tvRangeMon,tvRangeRate,tvRangeAdx,tvRangeStd,tvRangeMacd,tvRangeAtr,tvRangeStoch,tvRangeRsc;
    /**
     * Numeric value labels, filled by successTech from the TIData part of the first result.
     */
    TextView tvValRsi,tvValCci,tvValWilliam,tvValMoney,tvValRate,tvValAdx,
            tvValStd,tvValMacd,tvValAtr,tvValStoch,tvValRsc;
    private GetSetSymbol object;
    private TechnicalP technicalP;
    private Unbinder unbinder;

    public FragIndicators() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indicators,null);
        // Binding fills the view fields declared above; the returned Unbinder is kept so onDestroy
        // can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null){
                // The symbol read here is what init builds its request from.
                object = (GetSetSymbol) bundle.getSerializable("object");
            }
        }catch (Exception e){
            // Failures while reading arguments are reported, and init still runs afterwards.
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        // Without an activity there is no context for the presenter, so no request is made.
        if (getActivity() == null)
            return;

        JSONArray jsonRequest = new JSONArray();
        // Exchange and segment are mapped to a numeric segment id, which is sent as a string.
        int segID = new ESI_Master().getSegID(object.getExch(),object.getSeg());
        // The request body is a JSON array holding the single security id parsed as an int; a
        // non-numeric id throws NumberFormatException here.
        jsonRequest.put(Integer.parseInt(object.getSecID()));
        technicalP = new TechnicalP(this,getActivity());
        // The result comes back through successTech, because this fragment is passed as the
        // callback.
        technicalP.getTech(object.getExch(),""+segID,jsonRequest);
    }

    @Override
    public void successTech(List<GetSetTech> list) {

        // Only the first entry is read, so the list must hold at least one result.
        GetSetTech tech = list.get(0);
        tvValRsi.setText(""+tech.getTIData().getrSI14());
        tvValCci.setText(""+tech.getTIData().getcCI20());
        tvValWilliam.setText(""+tech.getTIData().getwILLR14());
        tvValMoney.setText(""+tech.getTIData().getmFI14());
        tvValRate.setText(""+tech.getTIData().getrOC12());
        tvValStd.setText(""+tech.getTIData().getmFI14());
        tvValMacd.setText(""+tech.getTIData().getmFI14());
        tvValAdx.setText(""+tech.getTIData().getaDX14());
        tvValAtr.setText(""+tech.getTIData().getaTR14());
        tvValStoch.setText(""+tech.getTIData().getmFI14());
        tvValRsc.setText(""+tech.getTIData().getmFI14());

        // Each signal string both sets the label text and picks its colour.
        setIndicatorColor(tvRangeRSI,tech.getTechIndicator().getrSI14());
        setIndicatorColor(tvRangeCCI,tech.getTechIndicator().getcCI20());
        setIndicatorColor(tvRangeW,tech.getTechIndicator().getwILLR14());
        setIndicatorColor(tvRangeMon,tech.getTechIndicator().getmFI14());
        setIndicatorColor(tvRangeRate,tech.getTechIndicator().getrOC12());
        setIndicatorColor(tvRangeAdx,tech.getTechIndicator().getaDX14());

    }

    private void setIndicatorColor(TextView textView, String get) {
        try{
            // Matching ignores case. Any other value keeps the current colour but still sets the
            // text. A null value throws inside the try, so it is reported and the label is left
            // unchanged.
            switch (get.toLowerCase()){
                case "positive":
                    textView.setTextColor(getResources().getColor(R.color.green));
                    break;
                case "negative":
                    textView.setTextColor(getResources().getColor(R.color.red));
                    break;
                case "neutral":
                    textView.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
            textView.setText(get);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
