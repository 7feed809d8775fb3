/*
 * Shows a company's shareholding as six text rows and two charts that JavaScript draws in local
 * HTML pages inside WebViews. onActivityCreated reads the symbol and calls init, which shows the
 * loading text, asks ShareHoldP for data and looks up six name views and six row layouts in the
 * activity. ShareHoldP replies through SnapHoldPI. successShareHolding writes the rows, builds one
 * JSON array per chart and passes it to the page once that page has loaded, while the error
 * callbacks replace the loading text with a message.
 */
package com.rs.stoxkart_new.snapquote;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragShareHolding extends Fragment implements ShareHoldP.SnapHoldPI {

    private GetSetSymbol object;
    @BindView(R.id.wvDonoutF)
    WebView wvDonoutF;
    @BindView(R.id.tvLoad)
    TextView tvLoad;
    @BindView(R.id.wvSharePattern)
    WebView wvSharePattern;
    private Unbinder unbinder;
    private ShareHoldP shareHoldP;
    /**
     * Formats counts with grouping and no fraction digits, rounding half-even; 12,345,678 / 100000
     * = 123.45678 prints as "123".
     */
    private DecimalFormat df2= new DecimalFormat("#,##,###");
    /**
     * Filled in successShareHolding and read later inside onPageFinished, so each page receives
     * the latest data when it finishes loading.
     */
    private JSONArray shareHoldArray,shareHoldPatternArray;
    /**
     * Six slots each, one per holder category written in successShareHolding; init fills them.
     */
    private TextView[] nameArray=new TextView[6];
    private ArrayList<GetSetOverviewFundamental> list;
    private LinearLayout[] llArray=new LinearLayout[6];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.share_hold, null);
        unbinder= ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Without arguments the method returns before init, so no request is made and the
            // loading text is never set.
            if(getArguments()==null)
                return;
            object = (GetSetSymbol) getArguments().getSerializable("object");
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        // When detached or not visible the request is never made and no views are looked up.
        if (isNotVisibleI())
            return;

        tvLoad.setText(getString(R.string.stdLoad));
        tvLoad.setVisibility(View.VISIBLE);

        shareHoldP = new ShareHoldP(this,getActivity());
        shareHoldP.getShareHold(object);
        // These views are looked up through the activity rather than bound by ButterKnife; a
        // missing id leaves a null slot, and the setSelected calls below then throw.
        nameArray[0] = getActivity().findViewById(R.id.tvName1F);
        nameArray[1] = getActivity().findViewById(R.id.tvName2F);
        nameArray[2] = getActivity().findViewById(R.id.tvName3F);
        nameArray[3] = getActivity().findViewById(R.id.tvName4F);
        nameArray[4] = getActivity().findViewById(R.id.tvName5F);
        nameArray[5] = getActivity().findViewById(R.id.tvName6F);
        llArray[0] = getActivity().findViewById(R.id.ll1F);
        llArray[1] = getActivity().findViewById(R.id.ll2F);
        llArray[2] = getActivity().findViewById(R.id.ll3F);
        llArray[3] = getActivity().findViewById(R.id.ll4F);
        llArray[4] = getActivity().findViewById(R.id.ll5F);
        llArray[5] = getActivity().findViewById(R.id.ll6F);
        nameArray[0].setSelected(true);
        nameArray[1].setSelected(true);
        nameArray[2].setSelected(true);
        nameArray[3].setSelected(true);
        nameArray[4].setSelected(true);
        nameArray[5].setSelected(true);
    }

    @Override
    public void successShareHolding(List<GetSetShareHold> list) {
        if (isNotVisibleI())
            return;

        ArrayList<Double> array=new ArrayList<>();
        ArrayList<Double> array1=new ArrayList<>();
        // Only the first entry is read, so the list must hold at least one.
        GetSetShareHold sHold=list.get(0);
        String[] nameA={"Foreign","Institutions","Govt Holding","Non Promoter Corporate Holding","Promoters","Public & Others"};
        // array holds the six percentages and array1 the matching share counts, in the order of
        // nameA; index i of all three describes one category.
        array.add(sHold.getnFORNTOT());
        array.add(sHold.getnINSTTO());
        array.add(sHold.getnGOVTTOT());
        array.add(sHold.gethTNPCORHOL());
        array.add(sHold.gethTPROMOTERS());
        array.add(sHold.gethTPUBOTH());

        array1.add(sHold.getnSFORNTOT());
        array1.add(sHold.getnSINSTTOT());
        array1.add(sHold.getnSGOVTTOT());
        array1.add(sHold.gettNPCORHOL());
        array1.add(sHold.gettPROMOTERS());
        array1.add(sHold.gettPUBOTH());
        for (int i=0;i<array.size();i++){
            switch (array.size()){
                case 0:
                    llArray[1].setVisibility(View.GONE);
                    llArray[2].setVisibility(View.GONE);
                    llArray[3].setVisibility(View.GONE);
                    llArray[4].setVisibility(View.GONE);
                    llArray[5].setVisibility(View.GONE);
                    break;
                case 2:
                    llArray[2].setVisibility(View.GONE);
                    llArray[3].setVisibility(View.GONE);
                    llArray[4].setVisibility(View.GONE);
                    llArray[5].setVisibility(View.GONE);
                    break;
                case 3:
                    llArray[3].setVisibility(View.GONE);
                    llArray[4].setVisibility(View.GONE);
                    llArray[5].setVisibility(View.GONE);
                    break;
                case 4:
                    llArray[4].setVisibility(View.GONE);
                    llArray[5].setVisibility(View.GONE);
                    break;
                case 5:
                    llArray[5].setVisibility(View.GONE);
                    break;
            }
            // Example: percentage 12.5 and count 12,345,678 at index 0 give "Foreign - 123 L
            // (12.5%)", the count shown in units of 100,000.
            nameArray[i].setText(nameA[i]+" - "+df2.format(array1.get(i)/100000)+" L ("+array.get(i)+"%)");
        }

        shareHoldArray=new JSONArray();
        for (int i=0;i<array.size();i++){
            JSONObject objectJSON=new JSONObject();
            try{
                objectJSON.put("label",nameA[i]);
                objectJSON.put("value",array.get(i));
                shareHoldArray.put(objectJSON);
            }catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }
        // Each WebView is reset, made transparent, given JavaScript and DOM storage, then loads
        // its asset page; the data goes in only through onPageFinished, after that page has
        // loaded.
        wvDonoutF.loadUrl("about:blank");
        wvDonoutF.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = wvDonoutF.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wvDonoutF.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The call is a javascript: URL built from the array's JSON text, for example
                // javascript:drawChart([{"label":"Foreign","value":12.5}],'' ,160,160).
                if (wvDonoutF != null)
                    wvDonoutF.loadUrl("javascript:drawChart("+shareHoldArray+",'"+""+"' ,"
                            +(160)+","+(160)+")");
            }
        });
        wvDonoutF.loadUrl("file:///android_asset/html/shareholding.html");

        // The second chart regroups the data into four slices, each with its label and color at
        // the same index, and uses the share counts rather than the percentages.
        ArrayList<String> colorCode = new ArrayList<>();
        ArrayList<Double> yValue = new ArrayList<>();
        ArrayList<String> generaList = new ArrayList<>();
        generaList.add("Promoter");
        generaList.add("FII");
        generaList.add("DII");
        generaList.add("Others");

        colorCode.add("#b2ebf2"); //color for Promoter
        colorCode.add("#4dd0e2"); //color for FII
        colorCode.add("#0098a6"); //color for DII
        colorCode.add("#016064"); //color for Others

        yValue.add(sHold.gettPROMOTERS());
        yValue.add(sHold.getnSFORNTOT());
        yValue.add(sHold.getnSINSTTOT());
        // "Others" sums government, non-promoter corporate holding and public holdings into one
        // slice.
        yValue.add(sHold.getnSGOVTTOT()+sHold.gettNPCORHOL()+sHold.gettPUBOTH()); //OTHERS

        shareHoldPatternArray = new JSONArray();
        // Each slice becomes an object with label, y and color keys, in the order Promoter, FII,
        // DII, Others.
        for (int i=0;i<yValue.size();i++){
            try{
                JSONObject obj=new JSONObject();
                obj.put("label",generaList.get(i));
                obj.put("y",yValue.get(i));
                obj.put("color",colorCode.get(i));
                shareHoldPatternArray.put(obj);
            }catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }
        wvSharePattern.loadUrl("about:blank");
        wvSharePattern.setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = wvSharePattern.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvSharePattern.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (wvSharePattern != null)
                    wvSharePattern.loadUrl("javascript:showChart("+shareHoldPatternArray
                            +")");
            }
        });
        wvSharePattern.loadUrl("file:///android_asset/html/portchart.html");
        // The loading text is hidden as soon as both pages are requested, before either chart is
        // drawn.
        tvLoad.setVisibility(View.GONE);
    }

    @Override
    public void errorShareholding() {
        // Each error callback leaves the loading view visible with its own message; no retry is
        // made.
        if (isNotVisibleI())
            return;
        tvLoad.setText(getString(R.string.stdErrMsg));
        tvLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramError() {
        if (isNotVisibleI())
            return;
        tvLoad.setText(getString(R.string.paramError));
        tvLoad.setVisibility(View.VISIBLE);

    }

    @Override
    public void internetError() {
        if (isNotVisibleI())
            return;
        tvLoad.setText(getString(R.string.internet_Error));
        tvLoad.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks that arrive after the fragment is hidden or detached are dropped by this check.
     */
    private boolean isNotVisibleI() {

        return getActivity() == null || !isVisible();
    }

}
