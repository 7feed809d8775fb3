/*
 * Wires the widgets of a risk profiler layout into fields of a FragRiskProfiler and later releases
 * them. The constructor looks up every view by resource id through ButterKnife's
 * Utils.findRequiredViewAsType, which throws when a view is absent or has another type, so the
 * layout must contain every listed id. unbind is the counterpart: it runs after the constructor,
 * at most once, and sets each field the constructor filled back to null so the fragment no longer
 * holds the views.
 */
package com.rs.stoxkart_new.riskprofiler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

/**
 * Implements Unbinder so the caller can keep this object from binding time and release the views
 * later through unbind.
 */
public class FragRiskProfiler_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards, which is how unbind detects a second
     * call.
     */
    private FragRiskProfiler target;

    /**
     * source is the root view searched for each id; the target's fields are assigned directly from
     * this class, so they must not be private in FragRiskProfiler.
     */
    public FragRiskProfiler_ViewBinding(FragRiskProfiler target, View source) {
        this.target = target;

        // The string argument only names the field in the exception message when a lookup fails;
        // it has no effect on a successful bind.
        target.btnPreviewPO = Utils.findRequiredViewAsType(source, R.id.btnPreviewPO, "field 'btnPreviewPO'", TextView.class);
        target.ivConservative = Utils.findRequiredViewAsType(source, R.id.ivConservative, "field 'ivConservative'", ImageView.class);
        target.ivModerate = Utils.findRequiredViewAsType(source, R.id.ivModerate, "field 'ivModerate'", ImageView.class);
        target.ivAggressive = Utils.findRequiredViewAsType(source, R.id.ivAggressive, "field 'ivAggressive'", ImageView.class);
        target.ivQue1 = Utils.findRequiredViewAsType(source, R.id.ivQue1, "field 'ivQue1'", ImageView.class);
        target.ivQue2 = Utils.findRequiredViewAsType(source, R.id.ivQue2, "field 'ivQue2'", ImageView.class);
        target.ivQue3 = Utils.findRequiredViewAsType(source, R.id.ivQue3, "field 'ivQue3'", ImageView.class);
        target.ivQue4 = Utils.findRequiredViewAsType(source, R.id.ivQue4, "field 'ivQue4'", ImageView.class);
        target.ivQue5 = Utils.findRequiredViewAsType(source, R.id.ivQue5, "field 'ivQue5'", ImageView.class);
        // etRiskProfile is bound as a TextView, while etAmountInvest below is an EditText; each
        // layout element must be an instance of the class given here.
        target.etRiskProfile = Utils.findRequiredViewAsType(source, R.id.etRiskProfile, "field 'etRiskProfile'", TextView.class);
        target.etAmountInvest = Utils.findRequiredViewAsType(source, R.id.etAmountInvest, "field 'etAmountInvest'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", TextView.class);
        target.tvTotalVal = Utils.findRequiredViewAsType(source, R.id.tvTotalVal, "field 'tvTotalVal'", TextView.class);
        target.spinInvstHorizn = Utils.findRequiredViewAsType(source, R.id.spinInvstHorizn, "field 'spinInvstHorizn'", Spinner.class);
        target.btnStartRF = Utils.findRequiredViewAsType(source, R.id.btnStartRF, "field 'btnStartRF'", TextView.class);
        target.AvailFund = Utils.findRequiredViewAsType(source, R.id.AvailFund, "field 'AvailFund'", TextView.class);
        target.tvSmartInvestR = Utils.findRequiredViewAsType(source, R.id.tvSmartInvestR, "field 'tvSmartInvestR'", TextView.class);
        target.tvreProfile = Utils.findRequiredViewAsType(source, R.id.tvreProfile, "field 'tvreProfile'", TextView.class);
        // rvList is bound as a ListView, whereas rvQueAns further down is a RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", ListView.class);
        target.viewFlipRF = Utils.findRequiredViewAsType(source, R.id.viewFlipRF, "field 'viewFlipRF'", ViewFlipper.class);
        target.vsMain = Utils.findRequiredViewAsType(source, R.id.vsMain, "field 'vsMain'", ViewSwitcher.class);
        target.thirdStepR = Utils.findRequiredViewAsType(source, R.id.thirdStepR, "field 'thirdStepR'", ViewSwitcher.class);
        target.tvloadR = Utils.findRequiredViewAsType(source, R.id.tvloadR, "field 'tvloadR'", TextView.class);
        target.rvQueAns = Utils.findRequiredViewAsType(source, R.id.rvQueAns, "field 'rvQueAns'", RecyclerView.class);
        target.vwRiskP = Utils.findRequiredViewAsType(source, R.id.vwRiskP, "field 'vwRiskP'", ViewSwitcher.class);
        target.columHead = Utils.findRequiredViewAsType(source, R.id.columHead, "field 'columHead'", LinearLayout.class);
        target.llrecyclerview = Utils.findRequiredViewAsType(source, R.id.llrecyclerview, "field 'llrecyclerview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared first while the fragment's fields can
        // still be reached.
        FragRiskProfiler target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same 28 fields in the order they were bound; a field added to the constructor
        // needs a matching line here.
        target.btnPreviewPO = null;
        target.ivConservative = null;
        target.ivModerate = null;
        target.ivAggressive = null;
        target.ivQue1 = null;
        target.ivQue2 = null;
        target.ivQue3 = null;
        target.ivQue4 = null;
        target.ivQue5 = null;
        target.etRiskProfile = null;
        target.etAmountInvest = null;
        target.btnSubmit = null;
        target.btnBuy = null;
        target.tvTotalVal = null;
        target.spinInvstHorizn = null;
        target.btnStartRF = null;
        target.AvailFund = null;
        target.tvSmartInvestR = null;
        target.tvreProfile = null;
        target.rvList = null;
        target.viewFlipRF = null;
        target.vsMain = null;
        target.thirdStepR = null;
        target.tvloadR = null;
        target.rvQueAns = null;
        target.vwRiskP = null;
        target.columHead = null;
        target.llrecyclerview = null;
    }
}
