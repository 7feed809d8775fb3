/*
 * Shows a company's standalone results table for the symbol passed in the arguments under
 * "object". After the activity is created, init shows a loading message and asks PnLP for
 * standalone data. PnLP answers through the PnLI callbacks: successStandalone fills the year
 * headers and the list, and the error callbacks replace the loading text with a message. Each
 * callback that touches views first checks isNotVisibleI, so a reply arriving after the fragment
 * is detached or hidden changes nothing. The consolidated and balance-sheet callbacks do nothing
 * here.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.global.StatMethod;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class FragStandaloneRes extends Fragment implements PnLP.PnLI {

    @BindView(R.id.lvStandAloneF)
    ListView lvStandAloneF;
    @BindView(R.id.tvDateSF)
    TextView tvDateSF;
    @BindView(R.id.tvCurYrs)
    TextView tvCurYrs;
    @BindView(R.id.tvBefYrs)
    TextView tvBefYrs;
    @BindView(R.id.tvLoadSF)
    TextView tvLoadSF;
    @BindView(R.id.llKeyHeadF)
    LinearLayout llKeyHeadF;
    @BindView(R.id.llHeaderCol)
    LinearLayout llHeaderCol;

    /**
     * Set in onCreateView and released in onDestroy; it is null until the view has been inflated,
     * which is why onDestroy checks it.
     */
    Unbinder unbinder;
    /**
     * Symbol read from the arguments; it stays null when there are no arguments, and it is handed
     * to PnLP as it is.
     */
    private GetSetSymbol object;
    private PnLP pnLP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root parameters are not resolved
        // against the container.
        View v = inflater.inflate(R.layout.standalone,null);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failing argument read is reported to crash reporting instead of crashing, and init
        // still runs afterwards.
        try {
            Bundle bundle = getArguments();
            if (bundle != null)
                object = (GetSetSymbol) bundle.getSerializable("object");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {

        // Makes no request when the fragment has no activity or is not visible.
        if(isNotVisibleI())
            return;
        tvLoadSF.setText(getString(R.string.stdLoad));
        tvLoadSF.setVisibility(View.VISIBLE);
        pnLP=new PnLP(this,getActivity());
        // The format code and the false flag go to PnLP unchanged; their meaning is decided there.
        int format = 3002;
        pnLP.getStandalone(object,format,false);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The column header row is shown and the key header hidden before any data arrives.
        llHeaderCol.setVisibility(View.VISIBLE);
        llKeyHeadF.setVisibility(View.GONE);
    }

    @Override
    public void successStandalone(JSONArray[] jarrResponse,List<GetSetStandalone> list, String dateS,int s) {
        if(isNotVisibleI())
            return;
        tvCurYrs.setText("Mar "+dateS+"(Cr.)");
        int dateSs = Integer.parseInt(dateS);
        tvBefYrs.setText("Mar "+(dateSs-1)+"(Cr.)");
        ILBA_StandalonRes adpStHCol = new ILBA_StandalonRes(getActivity(),list,lvStandAloneF,s,jarrResponse);
        lvStandAloneF.setAdapter(adpStHCol);
        StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
        tvLoadSF.setVisibility(View.GONE);
    }

    @Override
    public void successConsolited(JSONArray[] jarrResponse, List<GetSetConsolited> list, String dateS,int s) {
        if(isNotVisibleI())
            return;
    }

    @Override
    public void successStandaloneBal(JSONArray[] jarrResponse, List<GetSetBalanceSheet> list, String dateS, int s) {

    }

    @Override
    public void successConsolidatedBal(JSONArray[] jarrResponse, List<GetSetBalanceSheet> list, String dateS, int s) {

    }

    @Override
    public void errorStandalone() {
        if(isNotVisibleI())
            return;

        tvLoadSF.setText(getString(R.string.stdErrMsg));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorConsolited() {
        if(isNotVisibleI())
            return;
    }

    @Override
    public void paramError() {
        if(isNotVisibleI())
            return;

        tvLoadSF.setText(getString(R.string.paramError));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if(isNotVisibleI())
            return;

        tvLoadSF.setText(getString(R.string.internet_Error));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    /**
     * True when the fragment is detached from its activity or not currently visible; callers
     * return early when it is true.
     */
    private boolean isNotVisibleI(){
        if (getActivity() == null || !isVisible())
            return true;
        else return false;
    }
}
