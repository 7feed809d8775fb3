/*
 * Connects the order-entry fragment's views to its fields. The constructor looks up each view by
 * resource ID under the inflated root, checks its class and stores it. unbind later nulls every
 * one of those fields so the fragment stops holding views. The two methods cover the same list of
 * fields, so adding or removing a binding means editing both. The constructor must receive the
 * root that contains every listed ID. unbind works once per instance.
 */
package com.rs.stoxkart_new.screen;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.custom.MyEditText;
import com.rs.stoxkart_new.custom.MyTextView;

public class FragOrderEntry_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is kept so unbind can clear the same fields, and it
   * is set to null once that has happened.
   */
  private FragOrderEntry target;

  /**
   * Each lookup is required, so the constructor fails on the first ID absent from source or first
   * view of the wrong class. Fields assigned before that point stay set.
   */
  public FragOrderEntry_ViewBinding(FragOrderEntry target, View source) {
    this.target = target;

    // The third argument only names the field in the failure message. Changing it alters
    // diagnostics, not behaviour.
    target.llTriggerRangePO = Utils.findRequiredViewAsType(source, R.id.llTriggerRangePO, "field 'llTriggerRangePO'", LinearLayout.class);
    target.llInfoSL = Utils.findRequiredViewAsType(source, R.id.llInfoSL, "field 'llInfoSL'", LinearLayout.class);
    target.llInfoTSL = Utils.findRequiredViewAsType(source, R.id.llInfoTSL, "field 'llInfoTSL'", LinearLayout.class);
    target.llPrcRange = Utils.findRequiredViewAsType(source, R.id.llPrcRange, "field 'llPrcRange'", LinearLayout.class);
    // Several IDs differ from their field names. For example, spOrdType comes from spinOrdTypePO,
    // spProduct from spinProdPO and spValid from spinValidPO, so renaming a field or an ID means
    // updating the pair here.
    target.spOrdType = Utils.findRequiredViewAsType(source, R.id.spinOrdTypePO, "field 'spOrdType'", Spinner.class);
    target.tvOrderTypePO = Utils.findRequiredViewAsType(source, R.id.tvOrderTypePO, "field 'tvOrderTypePO'", TextView.class);
    target.spProduct = Utils.findRequiredViewAsType(source, R.id.spinProdPO, "field 'spProduct'", Spinner.class);
    target.spValid = Utils.findRequiredViewAsType(source, R.id.spinValidPO, "field 'spValid'", Spinner.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buyPO, "field 'buy'", TextView.class);
    target.sell = Utils.findRequiredViewAsType(source, R.id.sellPO, "field 'sell'", TextView.class);
    // tvCost reads from the view with ID tvOrdValuePO; searching the layout for the field name
    // will not find it.
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvOrdValuePO, "field 'tvCost'", TextView.class);
    target.tvBid = Utils.findRequiredViewAsType(source, R.id.tvBidPrc, "field 'tvBid'", TextView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tvAskPrc, "field 'tvAsk'", TextView.class);
    target.negPrc = Utils.findRequiredViewAsType(source, R.id.negPrcPO, "field 'negPrc'", TextView.class);
    target.posPrc = Utils.findRequiredViewAsType(source, R.id.posPrcPO, "field 'posPrc'", TextView.class);
    target.negTrigPrc = Utils.findRequiredViewAsType(source, R.id.negTrigPrcPO, "field 'negTrigPrc'", TextView.class);
    target.posTrigPrc = Utils.findRequiredViewAsType(source, R.id.posTrigPrcPO, "field 'posTrigPrc'", TextView.class);
    target.negDQ = Utils.findRequiredViewAsType(source, R.id.negDQPO, "field 'negDQ'", TextView.class);
    target.posDQ = Utils.findRequiredViewAsType(source, R.id.posDQPO, "field 'posDQ'", TextView.class);
    target.negQty = Utils.findRequiredViewAsType(source, R.id.negQtyPO, "field 'negQty'", TextView.class);
    target.posQty = Utils.findRequiredViewAsType(source, R.id.posQtyPO, "field 'posQty'", TextView.class);
    // btnSubmit is bound as a TextView from btnPreviewPO. Any View subclass with that ID passes
    // the class check, so the layout can use a TextView here rather than a button.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnPreviewPO, "field 'btnSubmit'", TextView.class);
    target.btnMoreLessPO = Utils.findRequiredViewAsType(source, R.id.btnMoreLessPO, "field 'btnMoreLessPO'", TextView.class);
    target.tvAvllmt = Utils.findRequiredViewAsType(source, R.id.tvAvllmt, "field 'tvAvllmt'", TextView.class);
    target.tvTickSize = Utils.findRequiredViewAsType(source, R.id.tvTickSize, "field 'tvTickSize'", TextView.class);
    target.negSLSellBO = Utils.findRequiredViewAsType(source, R.id.negSLSellBO, "field 'negSLSellBO'", TextView.class);
    target.posSLSellBO = Utils.findRequiredViewAsType(source, R.id.posSLSellBO, "field 'posSLSellBO'", TextView.class);
    target.negTSLSellBO = Utils.findRequiredViewAsType(source, R.id.negTSLSellBO, "field 'negTSLSellBO'", TextView.class);
    target.posTSLSellBO = Utils.findRequiredViewAsType(source, R.id.posTSLSellBO, "field 'posTSLSellBO'", TextView.class);
    target.negSqOffSellBO = Utils.findRequiredViewAsType(source, R.id.negSqOffSellBO, "field 'negSqOffSellBO'", TextView.class);
    target.posSqOffSellBO = Utils.findRequiredViewAsType(source, R.id.posSqOffSellBO, "field 'posSqOffSellBO'", TextView.class);
    target.tvSLRange = Utils.findRequiredViewAsType(source, R.id.tvSLRange, "field 'tvSLRange'", TextView.class);
    target.tvProORange = Utils.findRequiredViewAsType(source, R.id.tvProORange, "field 'tvProORange'", TextView.class);
    target.tvBuyRangePO = Utils.findRequiredViewAsType(source, R.id.tvBuyRangePO, "field 'tvBuyRangePO'", TextView.class);
    target.tvLimtRangeCO = Utils.findRequiredViewAsType(source, R.id.tvLimtRangeCO, "field 'tvLimtRangeCO'", TextView.class);
    // The EditText fields follow the same rule. For example, etDqty maps to etDQPO, etTrgPrc to
    // etTrigPrcPO and etPrc to etPricePO.
    target.etDqty = Utils.findRequiredViewAsType(source, R.id.etDQPO, "field 'etDqty'", EditText.class);
    target.etTrgPrc = Utils.findRequiredViewAsType(source, R.id.etTrigPrcPO, "field 'etTrgPrc'", EditText.class);
    target.etQty = Utils.findRequiredViewAsType(source, R.id.etQtyPO, "field 'etQty'", EditText.class);
    target.etPrc = Utils.findRequiredViewAsType(source, R.id.etPricePO, "field 'etPrc'", EditText.class);
    target.etSqOffBO = Utils.findRequiredViewAsType(source, R.id.etSqOffBO, "field 'etSqOffBO'", EditText.class);
    target.etSLBO = Utils.findRequiredViewAsType(source, R.id.etSLBO, "field 'etSLBO'", EditText.class);
    target.etTSLBO = Utils.findRequiredViewAsType(source, R.id.etTSLBO, "field 'etTSLBO'", EditText.class);
    target.etTrailingSL = Utils.findRequiredViewAsType(source, R.id.etTrailingSL, "field 'etTrailingSL'", EditText.class);
    // The radio buttons map to IDs with an added BO suffix, such as rbAbsSL to rbAbsSLBO. A layout
    // that places another widget type under these IDs fails the class check.
    target.rbAbsSL = Utils.findRequiredViewAsType(source, R.id.rbAbsSLBO, "field 'rbAbsSL'", RadioButton.class);
    target.rbTickSL = Utils.findRequiredViewAsType(source, R.id.rbTickSLBO, "field 'rbTickSL'", RadioButton.class);
    target.rbAbsSO = Utils.findRequiredViewAsType(source, R.id.rbAbsSOBO, "field 'rbAbsSO'", RadioButton.class);
    target.rbTickSO = Utils.findRequiredViewAsType(source, R.id.rbTickSOBO, "field 'rbTickSO'", RadioButton.class);
    target.cbTSLBO = Utils.findRequiredViewAsType(source, R.id.cbTSLBO, "field 'cbTSLBO'", CheckBox.class);
    target.checkAMO = Utils.findRequiredViewAsType(source, R.id.checkAMO, "field 'checkAMO'", CheckBox.class);
    target.llAMOPO = Utils.findRequiredViewAsType(source, R.id.llAMOPO, "field 'llAMOPO'", LinearLayout.class);
    // These last three use the project's own MyTextView and MyEditText classes. The view at each
    // ID must be an instance of that custom class; a plain TextView or EditText there would fail
    // the type check.
    target.negLTPSellBO = Utils.findRequiredViewAsType(source, R.id.negLTPSellBO, "field 'negLTPSellBO'", MyTextView.class);
    target.etLTPBO = Utils.findRequiredViewAsType(source, R.id.etLTPBO, "field 'etLTPBO'", MyEditText.class);
    target.posLTPSellBO = Utils.findRequiredViewAsType(source, R.id.posLTPSellBO, "field 'posLTPSellBO'", MyTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first, because the field is cleared before the fragment's
    // fields are reset.
    FragOrderEntry target = this.target;
    // Calling unbind twice throws IllegalStateException. Callers must keep this object and call
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the fragment's references to the views. Any fragment code that
    // touches them after unbind will hit a NullPointerException.
    target.llTriggerRangePO = null;
    target.llInfoSL = null;
    target.llInfoTSL = null;
    target.llPrcRange = null;
    target.spOrdType = null;
    target.tvOrderTypePO = null;
    target.spProduct = null;
    target.spValid = null;
    target.buy = null;
    target.sell = null;
    target.tvCost = null;
    target.tvBid = null;
    target.tvAsk = null;
    target.negPrc = null;
    target.posPrc = null;
    target.negTrigPrc = null;
    target.posTrigPrc = null;
    target.negDQ = null;
    target.posDQ = null;
    target.negQty = null;
    target.posQty = null;
    target.btnSubmit = null;
    target.btnMoreLessPO = null;
    target.tvAvllmt = null;
    target.tvTickSize = null;
    target.negSLSellBO = null;
    target.posSLSellBO = null;
    target.negTSLSellBO = null;
    target.posTSLSellBO = null;
    target.negSqOffSellBO = null;
    target.posSqOffSellBO = null;
    target.tvSLRange = null;
    target.tvProORange = null;
    target.tvBuyRangePO = null;
    target.tvLimtRangeCO = null;
    target.etDqty = null;
    target.etTrgPrc = null;
    target.etQty = null;
    target.etPrc = null;
    target.etSqOffBO = null;
    target.etSLBO = null;
    target.etTSLBO = null;
    target.etTrailingSL = null;
    target.rbAbsSL = null;
    target.rbTickSL = null;
    target.rbAbsSO = null;
    target.rbTickSO = null;
    target.cbTSLBO = null;
    target.checkAMO = null;
    target.llAMOPO = null;
    // This list must stay in step with the constructor; a field bound above but left out here
    // keeps its view reference after unbind.
    target.negLTPSellBO = null;
    target.etLTPBO = null;
    target.posLTPSellBO = null;
  }
}
