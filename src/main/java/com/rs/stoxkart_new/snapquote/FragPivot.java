/*
 * Shows pivot support and resistance levels plus simple and exponential moving averages for the
 * symbol passed in the "object" argument. Pivot values arrive as GetSetValues events, delivered on
 * the main thread while the fragment is registered between onStart and onStop; in websocket mode
 * they are also seeded from StatVar.rsdata during init. The moving averages are requested through
 * TechnicalP.getTech, and successTech colours each one against the last traded price ltp. The
 * isLoad flag makes that request fire once per start. In websocket mode ltp is read from
 * StatVar.webSocketNew; otherwise it is parsed from the first event's LTP.
 */
package com.rs.stoxkart_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.getset.GetSetSymbol;
import com.rs.stoxkart_new.getset.GetSetValues;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class FragPivot extends Fragment implements TechnicalP.TechnicalI{

	/**
	 * Pivot resistance (R1 to R3) and support (S1 to S3) views, filled as text by fillPivotData.
	 */
	@BindView(R.id.tvR1T) 	TextView tvR1T;
	@BindView(R.id.tvR2T) 	TextView tvR2T;
	@BindView(R.id.tvR3T) 	TextView tvR3T;
	@BindView(R.id.tvS1T) 	TextView tvS1T;
	@BindView(R.id.tvS2T) 	TextView tvS2T;
	@BindView(R.id.tvS3T) 	TextView tvS3T;

	/**
	 * Paired average views per period: the ST view gets the simple average and the ET view the
	 * exponential one, as successTech assigns getsMA20 to tv20DMAST and geteMA20 to tv20DMAET.
	 */
	@BindView(R.id.tv20DMAST) 	TextView tv20DMAST;
	@BindView(R.id.tv20DMAET) 	TextView tv20DMAET;
	@BindView(R.id.tv50DMAST) 	TextView tv50DMAST;
	@BindView(R.id.tv50DMAET) 	TextView tv50DMAET;
	@BindView(R.id.tv100DMAST) 	TextView tv100DMAST;
	@BindView(R.id.tv100DMAET) 	TextView tv100DMAET;
	@BindView(R.id.tv200DMAST) 	TextView tv200DMAST;
	@BindView(R.id.tv200DMAET) 	TextView tv200DMAET;
	@BindView(R.id.llMovingAvg) LinearLayout llMovingAvg;
	Unbinder unbinder;
	@BindView(R.id.tvPivotVal) TextView tvPivotVal;

	private GetSetSymbol object;
	private TechnicalP technicalP;
	/**
	 * Price that every average is compared with in successTech; while it is still 0, any positive
	 * average counts as above it and is drawn red.
	 */
	private double ltp=0;
	private boolean check=true;
	/**
	 * True while the next pivot event may trigger the averages request; cleared once ltp is taken
	 * and set again in onStop so a restarted fragment requests again.
	 */
	private boolean isLoad=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pivot_level, null);
		unbinder = ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			Bundle bundle = getArguments();
			if (bundle != null) {
				object = (GetSetSymbol) bundle.getSerializable("object");
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
		init();
	}

	/**
	 * Runs for each posted GetSetValues while registered, and is skipped once the fragment has no
	 * activity, so views are not written after detachment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onValObj(GetSetValues val) {
		if (getActivity() == null) {
			return;
		}

		fillPivotData(val);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		isLoad=true;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Copies the pivot strings straight into the views; in polling mode (isWebsocket false) the
	 * first call after a start also takes ltp and requests the averages.
	 */
	private void fillPivotData(GetSetValues val) {
		tvR1T.setText(val.getR1());
		tvR2T.setText(val.getR2());
		tvR3T.setText(val.getR3());
		tvS1T.setText(val.getS1());
		tvS2T.setText(val.getS2());
		tvS3T.setText(val.getS3());
		tvPivotVal.setText(val.getPivot());
		try {
			// If getLtp() is "abc", parsing throws before isLoad is cleared, so the next event
			// tries again.
			if (!StatVar.isWebsocket && isLoad) {
				ltp = Double.parseDouble(val.getLtp());
				isLoad=false;
				callPivot();
			}
		} catch (NumberFormatException e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Runs after the views are bound; in polling mode it only sets the container's visibility and
	 * leaves the request to the first event.
	 */
	private void init() {

		if (getActivity() == null) {
			return;
		}
		// Only segment "E" shows the averages; other segments hide the container, though the
		// request below still runs in websocket mode.
		if (object.getSeg().equals("E")) {
			llMovingAvg.setVisibility(View.VISIBLE);
		} else {
			llMovingAvg.setVisibility(View.GONE);
		}

		if(StatVar.isWebsocket)
		{
			if(StatVar.webSocketNew!=null && object!=null && object.getKey()!=null)
			{
				// The live price for this symbol's key becomes the reference for colouring the
				// averages.
				ltp=Double.parseDouble(StatVar.webSocketNew.getLTPP(object.getKey()));
				isLoad=false;
			}
			// Seeds the pivot views from the last cached values before any event arrives; in
			// websocket mode this call never triggers a request itself.
			if(StatVar.rsdata != null){
				fillPivotData(StatVar.rsdata);
			}
			callPivot();


		}
	}

	/**
	 * Sends a one-element JSON array with the numeric security id, e.g. secID "2885" gives [2885],
	 * along with the exchange and the segment id that ESI_Master maps from exchange and segment,
	 * passed as a string; the result comes back to successTech.
	 */
	private void callPivot() {
		JSONArray jArr = new JSONArray();
		jArr.put(Integer.parseInt(object.getSecID()));
		int segId = new ESI_Master().getSegID(object.getExch(), object.getSeg());
		technicalP = new TechnicalP(this,getActivity());
		technicalP.getTech(object.getExch(), "" + segId, jArr);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the bound views, which is what the null check in successTech relies on.
		if (unbinder !=null) {
			unbinder.unbind();
		}
	}

	@Override
	public void successTech(List<GetSetTech> values) {
		if (tv20DMAST == null) {
			return;
		}
		GetSetTech tech=values.get(0);
		double dma20s=tech.getTIData().getsMA20();
		double dma50s=tech.getTIData().getsMA50();
		double dma100s=tech.getTIData().getsMA100();
		double dma200s=tech.getTIData().getsMA200();
		double dma20e=tech.getTIData().geteMA20();
		double dma50e=tech.getTIData().geteMA50();
		double dma100e=tech.getTIData().geteMA100();
		double dma200e=tech.getTIData().geteMA200();

		// DecimalFormat groups by the last grouping interval, so this groups by three: 1234567.5
		// becomes "1,234,567.50" and 0.5 becomes ".50".
		DecimalFormat df=new DecimalFormat("#,##,###.00");

		tv20DMAST.setText(df.format(dma20s)+"");
		tv50DMAST.setText(df.format(dma50s)+"");
		tv100DMAST.setText(df.format(dma100s)+"");
		tv200DMAST.setText(df.format(dma200s)+"");
		tv20DMAET.setText(df.format(dma20e)+"");
		tv50DMAET.setText(df.format(dma50e)+"");
		tv100DMAET.setText(df.format(dma100e)+"");
		tv200DMAET.setText(df.format(dma200e)+"");

		// Average above ltp is red; otherwise 0 is shown as "--" with the default background, and
		// anything else is green. With ltp 100: 105 is red, 95 is green and 0 is "--". The same
		// rule repeats for every period.
		if(dma20s>ltp){
			tv20DMAST.setBackgroundResource(R.drawable.rounded_light_red);
		}else {
			if (dma20s == 0) {
				tv20DMAST.setText("--");
			} else {
				tv20DMAST.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}

		if(dma50s>ltp){
			tv50DMAST.setBackgroundResource(R.drawable.rounded_light_red);
		}else {
			if (dma50s == 0) {
				tv50DMAST.setText("--");
			} else {
				tv50DMAST.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}


		if(dma100s>ltp){
			tv100DMAST.setBackgroundResource(R.drawable.rounded_light_red);
		}else {
			if (dma100s == 0) {
				tv100DMAST.setText("--");
			} else {
				tv100DMAST.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}


		if(dma200s>ltp){
			tv200DMAST.setBackgroundResource(R.drawable.rounded_light_red);
		}else {
			if (dma200s == 0) {
				tv200DMAST.setText("--");
			} else {
				tv200DMAST.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}


		// The exponential averages follow the same red, "--" or green rule against the same ltp.
		if(dma20e>ltp){
			tv20DMAET.setBackgroundResource(R.drawable.rounded_light_red);
				}else {
			if (dma20e == 0) {
				tv20DMAET.setText("--");
			} else {
				tv20DMAET.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}
		if(dma50e>ltp){
			tv50DMAET.setBackgroundResource(R.drawable.rounded_light_red);
		}else {
			if (dma50e == 0) {
				tv50DMAET.setText("--");
			} else {
				tv50DMAET.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}

		if(dma100e>ltp){
			tv100DMAET.setBackgroundResource(R.drawable.rounded_light_red);
		}else {
			if (dma100e == 0) {
				tv100DMAET.setText("--");
			} else {
				tv100DMAET.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}

		if(dma200e>ltp){
			tv200DMAET.setBackgroundResource(R.drawable.rounded_light_red);
		}else {
			if (dma200e == 0) {
				tv200DMAET.setText("--");
			} else {
				tv200DMAET.setBackgroundResource(R.drawable.rounded_light_green);
			}
		}
	}

}
