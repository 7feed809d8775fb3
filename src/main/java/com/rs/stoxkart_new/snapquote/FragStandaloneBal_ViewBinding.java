/*
 * Binds the seven views that FragStandaloneBal uses, found by id in the inflated layout, into its
 * fields, and nulls them again on unbind. unbind may run only once: the second call throws
 * IllegalStateException.
 */
package com.rs.stoxkart_new.snapquote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;

public class FragStandaloneBal_ViewBinding implements Unbinder {
    private FragStandaloneBal target;

    public FragStandaloneBal_ViewBinding(FragStandaloneBal target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong class. The layout must
        // therefore contain all seven ids, including the header views tvCurYrs, tvBefYrs,
        // llHeaderCol and llKeyHeadF.
        target.lvStandAloneF = Utils.findRequiredViewAsType(source, R.id.lvStandAloneF, "field 'lvStandAloneF'", ListView.class);
        target.tvDateSF = Utils.findRequiredViewAsType(source, R.id.tvDateSF, "field 'tvDateSF'", TextView.class);
        target.tvCurYrs = Utils.findRequiredViewAsType(source, R.id.tvCurYrs, "field 'tvCurYrs'", TextView.class);
        target.tvBefYrs = Utils.findRequiredViewAsType(source, R.id.tvBefYrs, "field 'tvBefYrs'", TextView.class);
        target.tvLoadSF = Utils.findRequiredViewAsType(source, R.id.tvLoadSF, "field 'tvLoadSF'", TextView.class);
        target.llHeaderCol = Utils.findRequiredViewAsType(source, R.id.llHeaderCol, "field 'llHeaderCol'", LinearLayout.class);
        target.llKeyHeadF = Utils.findRequiredViewAsType(source, R.id.llKeyHeadF, "field 'llKeyHeadF'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FragStandaloneBal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any later unbind call fail at the
        // guard above.
        this.target = null;

        target.lvStandAloneF = null;
        target.tvDateSF = null;
        target.tvCurYrs = null;
        target.tvBefYrs = null;
        target.tvLoadSF = null;
        target.llHeaderCol = null;
        target.llKeyHeadF = null;
    }
}
