/*
 * Looks up each view the snapshot overview screen needs in an inflated layout and stores it into a
 * package-visible field of a FragSnapOverview, then clears those fields when unbind is called. The
 * constructor must be given the view tree that holds every id listed. Utils.findRequiredViewAsType
 * throws if an id is missing or its view has the wrong class, so a layout change that drops or
 * retypes one of these ids fails when binding rather than later, when the fragment uses the field.
 * unbind works once: it drops its reference to the fragment and then nulls every field, and a
 * second call throws IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragSnapOverview_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private FragSnapOverview target;

    /**
     * Fields are bound in the order listed. The first missing or mistyped id stops the constructor
     * with an exception, and the fields bound before it stay set.
     */
    public FragSnapOverview_ViewBinding(FragSnapOverview target, View source) {
        this.target = target;

        target.imgRotateSO = Utils.findRequiredViewAsType(source, R.id.imgRotateSO, "field 'imgRotateSO'", ImageView.class);
        target.tvOpenO = Utils.findRequiredViewAsType(source, R.id.tvOpenO, "field 'tvOpenO'", TextView.class);
        target.tvPrevCloseO = Utils.findRequiredViewAsType(source, R.id.tvPrevCloseO, "field 'tvPrevCloseO'", TextView.class);
        target.tvVWAPO = Utils.findRequiredViewAsType(source, R.id.tvVWAPO, "field 'tvVWAPO'", TextView.class);
        target.tvVolumeO = Utils.findRequiredViewAsType(source, R.id.tvVolumeO, "field 'tvVolumeO'", TextView.class);
        target.tvMidCapO = Utils.findRequiredViewAsType(source, R.id.tvMidCapO, "field 'tvMidCapO'", TextView.class);
        target.tvOI = Utils.findRequiredViewAsType(source, R.id.tvOI, "field 'tvOI'", TextView.class);
        target.tvLTQO = Utils.findRequiredViewAsType(source, R.id.tvLTQO, "field 'tvLTQO'", TextView.class);
        target.tvLttQO = Utils.findRequiredViewAsType(source, R.id.tvLttQO, "field 'tvLttQO'", TextView.class);
        target.tvDivYO = Utils.findRequiredViewAsType(source, R.id.tvDivYO, "field 'tvDivYO'", TextView.class);
        target.tvIndustryO = Utils.findRequiredViewAsType(source, R.id.tvIndustryO, "field 'tvIndustryO'", TextView.class);
        target.tvEPSO = Utils.findRequiredViewAsType(source, R.id.tvEPSO, "field 'tvEPSO'", TextView.class);
        target.tvPEO = Utils.findRequiredViewAsType(source, R.id.tvPEO, "field 'tvPEO'", TextView.class);
        target.spChart = Utils.findRequiredViewAsType(source, R.id.spChart, "field 'spChart'", Spinner.class);
        // Field names and ids differ here: tvHigh and tvLow are read from tvHighO and tvLowO, so
        // renaming either the field or the id means editing this line.
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tvHighO, "field 'tvHigh'", TextView.class);
        target.tvLow = Utils.findRequiredViewAsType(source, R.id.tvLowO, "field 'tvLow'", TextView.class);
        target.seekBarHighLow = Utils.findRequiredViewAsType(source, R.id.seekBarHighLow, "field 'seekBarHighLow'", SeekBar.class);
        // seekBar52Week and seekBarCircuitO are checked against AppCompatSeekBar, while
        // seekBarHighLow only needs to be a SeekBar. The layout must use a matching widget class
        // for each of them, or binding throws.
        target.seekBar52Week = Utils.findRequiredViewAsType(source, R.id.seekBar52Week, "field 'seekBar52Week'", AppCompatSeekBar.class);
        target.tv52WeekHighO = Utils.findRequiredViewAsType(source, R.id.tv52WeekHighO, "field 'tv52WeekHighO'", TextView.class);
        target.tvtv52WeekLowO = Utils.findRequiredViewAsType(source, R.id.tvtv52WeekLowO, "field 'tvtv52WeekLowO'", TextView.class);
        target.seekBarCircuitO = Utils.findRequiredViewAsType(source, R.id.seekBarCircuitO, "field 'seekBarCircuitO'", AppCompatSeekBar.class);
        target.tvLowCircuitO = Utils.findRequiredViewAsType(source, R.id.tvLowCircuitO, "field 'tvLowCircuitO'", TextView.class);
        target.tvHightCircuitO = Utils.findRequiredViewAsType(source, R.id.tvHightCircuitO, "field 'tvHightCircuitO'", TextView.class);
        target.tvPBV = Utils.findRequiredViewAsType(source, R.id.tvPBV, "field 'tvPBV'", TextView.class);
        target.tvPBVO = Utils.findRequiredViewAsType(source, R.id.tvPBVO, "field 'tvPBVO'", TextView.class);
        target.tvTradeVal = Utils.findRequiredViewAsType(source, R.id.tvTradeVal, "field 'tvTradeVal'", TextView.class);
        target.tvlut = Utils.findRequiredViewAsType(source, R.id.tvlut, "field 'tvlut'", TextView.class);
        // Ids written with underscores (tvscrip_o, tvmargin_o, tvevent_o) are stored in camel-case
        // fields without the underscore, so searching by id will not find these field names.
        target.tvscripO = Utils.findRequiredViewAsType(source, R.id.tvscrip_o, "field 'tvscripO'", TextView.class);
        target.tvIssCapSO = Utils.findRequiredViewAsType(source, R.id.tvIssCapSO, "field 'tvIssCapSO'", TextView.class);
        target.tvPreOpSO = Utils.findRequiredViewAsType(source, R.id.tvPreOpSO, "field 'tvPreOpSO'", TextView.class);
        target.tvFaceVSO = Utils.findRequiredViewAsType(source, R.id.tvFaceVSO, "field 'tvFaceVSO'", TextView.class);
        target.tvSpPSO = Utils.findRequiredViewAsType(source, R.id.tvSpPSO, "field 'tvSpPSO'", TextView.class);
        target.tvQtySO = Utils.findRequiredViewAsType(source, R.id.tvQtySO, "field 'tvQtySO'", TextView.class);
        target.tvCallSO = Utils.findRequiredViewAsType(source, R.id.tvCallSO, "field 'tvCallSO'", TextView.class);
        target.tvmarginO = Utils.findRequiredViewAsType(source, R.id.tvmargin_o, "field 'tvmarginO'", TextView.class);
        target.tvGsmSO = Utils.findRequiredViewAsType(source, R.id.tvGsmSO, "field 'tvGsmSO'", TextView.class);
        target.tvExMulSO = Utils.findRequiredViewAsType(source, R.id.tvExMulSO, "field 'tvExMulSO'", TextView.class);
        target.tvInstSO = Utils.findRequiredViewAsType(source, R.id.tvInstSO, "field 'tvInstSO'", TextView.class);
        target.tvIsinSO = Utils.findRequiredViewAsType(source, R.id.tvIsinSO, "field 'tvIsinSO'", TextView.class);
        target.tvCatSO = Utils.findRequiredViewAsType(source, R.id.tvCatSO, "field 'tvCatSO'", TextView.class);
        target.tveventO = Utils.findRequiredViewAsType(source, R.id.tvevent_o, "field 'tveventO'", TextView.class);
        target.tvStartDSO = Utils.findRequiredViewAsType(source, R.id.tvStartDSO, "field 'tvStartDSO'", TextView.class);
        target.tvExpDSO = Utils.findRequiredViewAsType(source, R.id.tvExpDSO, "field 'tvExpDSO'", TextView.class);
        target.tvEndDSO = Utils.findRequiredViewAsType(source, R.id.tvEndDSO, "field 'tvEndDSO'", TextView.class);
        target.tvPurpSO = Utils.findRequiredViewAsType(source, R.id.tvPurpSO, "field 'tvPurpSO'", TextView.class);
        // The WebView field is named webView but is read from the id webViewC.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webViewC, "field 'webView'", WebView.class);
        target.tv5MCh = Utils.findRequiredViewAsType(source, R.id.tv5MCh, "field 'tv5MCh'", TextView.class);
        target.tv15MCh = Utils.findRequiredViewAsType(source, R.id.tv15MCh, "field 'tv15MCh'", TextView.class);
        target.tv1HCh = Utils.findRequiredViewAsType(source, R.id.tv1HCh, "field 'tv1HCh'", TextView.class);
        target.tv1WeCh = Utils.findRequiredViewAsType(source, R.id.tv1WeCh, "field 'tv1WeCh'", TextView.class);
        target.tv1MCh = Utils.findRequiredViewAsType(source, R.id.tv1MCh, "field 'tv1MCh'", TextView.class);
        target.tv1YCh = Utils.findRequiredViewAsType(source, R.id.tv1YCh, "field 'tv1YCh'", TextView.class);
        target.ll52WeekHnL = Utils.findRequiredViewAsType(source, R.id.ll52WeekHnL, "field 'll52WeekHnL'", LinearLayout.class);
        target.llcircuit = Utils.findRequiredViewAsType(source, R.id.llcircuit, "field 'llcircuit'", LinearLayout.class);
        target.llcirValue = Utils.findRequiredViewAsType(source, R.id.llcirValue, "field 'llcirValue'", LinearLayout.class);
        target.llEventBook = Utils.findRequiredViewAsType(source, R.id.llEventBook, "field 'llEventBook'", LinearLayout.class);
        target.llScripInfo = Utils.findRequiredViewAsType(source, R.id.llScripInfo, "field 'llScripInfo'", LinearLayout.class);
        // vwCircuit is fetched as a plain View with no class check, so any widget type placed
        // under that id binds without error.
        target.vwCircuit = Utils.findRequiredView(source, R.id.vwCircuit, "field 'vwCircuit'");
        target.tvBidSO = Utils.findRequiredViewAsType(source, R.id.tvBidSO, "field 'tvBidSO'", TextView.class);
        target.tvAskSO = Utils.findRequiredViewAsType(source, R.id.tvAskSO, "field 'tvAskSO'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so the nulling below can still
        // reach the fragment.
        FragSnapOverview target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first means this object no longer holds the fragment, and
        // any later unbind hits the guard above.
        this.target = null;

        // Each bound field is nulled in the same order as in the constructor. A field added to the
        // constructor needs a matching line here, or the fragment keeps that view referenced after
        // unbind.
        target.imgRotateSO = null;
        target.tvOpenO = null;
        target.tvPrevCloseO = null;
        target.tvVWAPO = null;
        target.tvVolumeO = null;
        target.tvMidCapO = null;
        target.tvOI = null;
        target.tvLTQO = null;
        target.tvLttQO = null;
        target.tvDivYO = null;
        target.tvIndustryO = null;
        target.tvEPSO = null;
        target.tvPEO = null;
        target.spChart = null;
        target.tvHigh = null;
        target.tvLow = null;
        target.seekBarHighLow = null;
        target.seekBar52Week = null;
        target.tv52WeekHighO = null;
        target.tvtv52WeekLowO = null;
        target.seekBarCircuitO = null;
        target.tvLowCircuitO = null;
        target.tvHightCircuitO = null;
        target.tvPBV = null;
        target.tvPBVO = null;
        target.tvTradeVal = null;
        target.tvlut = null;
        target.tvscripO = null;
        target.tvIssCapSO = null;
        target.tvPreOpSO = null;
        target.tvFaceVSO = null;
        target.tvSpPSO = null;
        target.tvQtySO = null;
        target.tvCallSO = null;
        target.tvmarginO = null;
        target.tvGsmSO = null;
        target.tvExMulSO = null;
        target.tvInstSO = null;
        target.tvIsinSO = null;
        target.tvCatSO = null;
        target.tveventO = null;
        target.tvStartDSO = null;
        target.tvExpDSO = null;
        target.tvEndDSO = null;
        target.tvPurpSO = null;
        target.webView = null;
        target.tv5MCh = null;
        target.tv15MCh = null;
        target.tv1HCh = null;
        target.tv1WeCh = null;
        target.tv1MCh = null;
        target.tv1YCh = null;
        target.ll52WeekHnL = null;
        target.llcircuit = null;
        target.llcirValue = null;
        target.llEventBook = null;
        target.llScripInfo = null;
        target.vwCircuit = null;
        target.tvBidSO = null;
        target.tvAskSO = null;
    }
}
