/*
 * Binds risk-profile rows to a list layout where each row shows a symbol, company name, market
 * price, market value and an editable order quantity with minus and plus buttons. The adapter
 * edits row objects in place. Typing in the quantity field goes through a per-row MutableWatcher,
 * while button taps go through onClick, changeValue and getQty. Both paths write the order
 * quantity back to the row and call notifyDataSetChanged, so getView redraws it. Button taps are
 * also forwarded to the SendDataI callback with an action string, and a nonzero flash marker on a
 * row plays a fading price background once.
 */
package com.rs.stoxkart_new.riskprofiler;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.util.ArrayList;

/**
 * Acts as the click listener for the quantity, minus and plus views of every row, and finds the
 * row through the position stored in each view's tag.
 */
public class ILBA_RiskPro extends BaseAdapter implements View.OnClickListener {

    /**
     * The constructor keeps the caller's list reference, while dataSetChanged swaps in a copy, so
     * after that call edits to the caller's list are no longer seen here.
     */
    private ArrayList<GetSetProfileReport> list;
    private LayoutInflater inflater;
    private SendDataI sendDataI;
    /**
     * Used for colour lookups and hiding the keyboard; each refresh method replaces it with the
     * activity passed in.
     */
    private Activity context;

    public ILBA_RiskPro(Activity context, ArrayList<GetSetProfileReport> list, SendDataI sendDataI) {
        try {
            this.list = list;
            this.context = context;
            this.sendDataI = sendDataI;
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Copies the given rows into a new list before redrawing; a null list throws at size() and is
     * only reported, leaving the old rows in place.
     */
    public void dataSetChanged(ArrayList<GetSetProfileReport> list, Activity context) {
        try {
            this.context = context;
            this.list = new ArrayList<>(list.size());
            this.list.addAll(list);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public ArrayList<GetSetProfileReport> getList() {
        return list;
    }

    /**
     * Replaces one row object and redraws; a position outside 0..size-1 makes set throw, which is
     * reported, and nothing changes.
     */
    public void updateRow(int position, GetSetProfileReport rowData, Activity context) {
        try {
            this.context = context;
            list.set(position, rowData);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row view gets one holder and one watcher for its whole life; recycled views reuse
        // both, so only the tags and the watcher position change per bind.
        if (view == null) {
            view = inflater.inflate(R.layout.list_profiler, null);
            holder = new ViewHolder();
            holder.mWatcher = new MutableWatcher();
            holder.tvSym = view.findViewById(R.id.tvSym);
            holder.tvCompany = view.findViewById(R.id.tvCompany);
            holder.tvMktVal = view.findViewById(R.id.tvMktVal);
            holder.tvMktprice = view.findViewById(R.id.tvMktprice);
            holder.tvsubtract = view.findViewById(R.id.tvsubtract);
            holder.tvAdd = view.findViewById(R.id.tvAdd);
            holder.llList = view.findViewById(R.id.llList);
            holder.tvQty = view.findViewById(R.id.tvQty);

            holder.tvQty.setOnClickListener(this);
            holder.tvsubtract.setOnClickListener(this);
            holder.tvAdd.setOnClickListener(this);

            holder.tvQty.addTextChangedListener(holder.mWatcher);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Tags are rewritten on every bind because a recycled view may have shown another row;
        // onClick reads them back as the list index.
        holder.tvQty.setTag(i);
        holder.tvsubtract.setTag(i);
        holder.tvAdd.setTag(i);
        GetSetProfileReport rowData = list.get(i);
        // The watcher is switched off while the quantity is set from data, so the setText below
        // does not run afterTextChanged, write the value back and trigger another redraw.
        holder.mWatcher.setActive(false);

        // An empty order quantity falls back to the row's own quantity, e.g. ordQty "" and qty
        // "25" shows 25.
        String qty = rowData.getOrdQty();

        if (qty.equals("")) {
            qty = rowData.getQty();
        }

        holder.tvQty.setText(qty);
        holder.tvQty.setSelection(holder.tvQty.getText().toString().length());

        // The watcher sets hasFocus after a user edit, and its notifyDataSetChanged rebinds the
        // row, so focus and the end cursor are restored here once and the flag is cleared.
        if (holder.mWatcher.isHasFocus()) {
            holder.tvQty.requestFocus();
            holder.tvQty.setSelection(holder.tvQty.getText().toString().length());
            holder.mWatcher.setHasFocus(false);
        }

        // The watcher is pointed at this row only after the text is set, then reactivated for user
        // typing.
        holder.mWatcher.setPosition(i);
        holder.mWatcher.setActive(true);

        // The trade symbol is shown when present, otherwise the row name.
        if (!rowData.getTradeSym().equalsIgnoreCase("")) {
            holder.tvSym.setText(rowData.getTradeSym());
        } else {
            holder.tvSym.setText(rowData.getName());
        }
        holder.tvQty.setEnabled(true);
        holder.tvCompany.setText(rowData.getName());

        // A live price of exactly 0.0 counts as "no tick yet", so the market rate string is parsed
        // instead. An empty or non-numeric rate is reported and the zero live price is shown.
        if (rowData.getLtp() != 0.0) {
            holder.tvMktprice.setText(StatVar.EQUITY_FORMATTER.format(rowData.getLtp()));
        } else {
            try {
                double mktRate = Double.parseDouble(rowData.getMktRate());
                holder.tvMktprice.setText(StatVar.EQUITY_FORMATTER.format(mktRate));
            } catch (NumberFormatException e) {
                StatMethod.sendCrashlytics(e);
                holder.tvMktprice.setText(StatVar.EQUITY_FORMATTER.format(rowData.getLtp()));
            }
        }

        holder.tvMktVal.setText(StatVar.EQUITY_FORMATTER.format(rowData.getMktValue()));

        // A nonzero marker fades the price background from red (marker -1) or green (any other
        // value) to transparent over 3 seconds; resetting the marker to 0 stops the fade from
        // replaying on later rebinds of the same row.
        if (rowData.getLtpBgColor() != 0) {
            int fromColor = ContextCompat.getColor(context, getBgColor(rowData.getLtpBgColor()));
            int toColor = ContextCompat.getColor(context, R.color.transparent);
            ObjectAnimator anim = ObjectAnimator.ofObject(holder.tvMktprice, "backgroundColor", new ArgbEvaluator(), Color.argb(Color.alpha(fromColor), Color.red(fromColor), Color.green(fromColor), Color.blue(fromColor)), Color.argb(Color.alpha(toColor), Color.red(toColor), Color.green(toColor), Color.blue(toColor)));
            anim.setDuration(3000);
            anim.start();
            rowData.setLtpBgColor(0);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.llList: {
                    int position = (int) view.getTag();
                    sendDataI.sendObject(list.get(position), "list");
                    break;
                }

                case R.id.tvsubtract: {
                    int position = (int) view.getTag();
                    sendDataI.sendObject(list.get(position), "negative");
                    changeValue(position, "negative");
                    break;
                }
                case R.id.tvAdd: {
                    int position = (int) view.getTag();
                    sendDataI.sendObject(list.get(position), "positive");
                    changeValue(position, "positive");
                    break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Steps the shown quantity by one via getQty and caps it at the row's modQty; e.g. with modQty
     * 10, plus on 9 gives 10, and plus on 10 gives 11, which is capped to 10. A non-numeric modQty
     * or quantity throws before anything is stored, so the row stays as it was and no redraw
     * happens.
     */
    private void changeValue(int pos, String action) {
        try {
            String qty = list.get(pos).getOrdQty();
            if (qty.equals("")) {
                qty = list.get(pos).getQty();
            }

            int maxValue = Integer.parseInt(list.get(pos).getModQty());
            int qtyInt = 0;
            switch (action) {
                case "positive":
                    if (!qty.equals("")) {
                        qtyInt = Integer.parseInt(qty);
                    }
                    qtyInt = getQty(qtyInt, 1, true);
                    if (maxValue < qtyInt) {
                        list.get(pos).setOrdQty(maxValue + "");
                    } else {
                        list.get(pos).setOrdQty(qtyInt + "");
                    }
                    break;
                case "negative":
                    if (!qty.equals("")) {
                        qtyInt = Integer.parseInt(qty);
                    }
                    qtyInt = getQty(qtyInt, 1, false);
                    if (maxValue < qtyInt) {
                        list.get(pos).setOrdQty(maxValue + "");
                    } else {
                        list.get(pos).setOrdQty(qtyInt + "");
                    }
                    break;
            }
            StatMethod.hideKeyboard(context);
            notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Steps the quantity up or down by one lot, snapping to a lot multiple first if needed.
    private int getQty(int qty, int lotSize, boolean isAdd) {
        // Quantities of 1 or less skip the lot logic: minus gives 0, and plus gives 1 from 0 and 2
        // from 1 or from any negative value.
        if (qty <= 1) {
            if (!isAdd) {
                return 0;
            } else {
                if (qty == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }

        int qtyMod;
        try {
            // With the lotSize of 1 used here the remainder is always 0, so the value just moves
            // by one, e.g. 5 becomes 6 or 4. With a larger lot, 7 in lots of 5 snaps down to 5 in
            // either direction, and 3 snaps to 0 and is then raised to one lot, 5. A lotSize of 0
            // throws here, and the input comes back unchanged.
            qtyMod = qty % lotSize;
            if (qtyMod != 0) {
                qty = (qty / lotSize) * lotSize;
            } else {
                if (isAdd) {
                    qty = qty + lotSize;
                } else {
                    qty = qty - lotSize;
                }
            }
            if (qty < lotSize) {
                qty = lotSize;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return qty;
    }

    /**
     * Maps the flash marker to a colour resource: -1 gives red and every other value gives green.
     */
    private int getBgColor(int color) {
        int bgColor;
        switch (color) {
            case -1:
                bgColor = R.color.ask_red;
                break;
            default:
                bgColor = R.color.green_bid;
        }
        return bgColor;
    }

    private class ViewHolder {
        private TextView tvSym, tvMktprice, tvsubtract, tvAdd, tvCompany;
        private TextView tvMktVal;
        private EditText tvQty;
        private LinearLayout llList;

        private MutableWatcher mWatcher;
    }

    /**
     * One watcher per row view, pointed at a list index on each bind; mActive decides whether
     * edits reach the row data.
     */
    private class MutableWatcher implements TextWatcher {
        private int mPosition;
        private boolean mActive;
        /**
         * Set after a user edit and consumed by getView to restore focus after the redraw.
         */
        private boolean hasFocus;

        public boolean isHasFocus() {
            return hasFocus;
        }

        public void setHasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
        }

        void setPosition(int position) {
            this.mPosition = position;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stores the typed value as the order quantity. Empty text stores 0, and values above
            // the row's qty are capped, e.g. qty 50 and typed 80 stores 50. Parsing drops leading
            // zeros, so 007 stores 7. Non-numeric text, or a non-numeric qty, stores 0 without a
            // redraw.
            if (mActive) {
                try {
                    if (editable.toString().equals("")) {
                        list.get(mPosition).setOrdQty("0");
                    } else {
                        int maxValue = Integer.parseInt(list.get(mPosition).getQty());
                        if (Integer.parseInt(editable.toString()) > maxValue) {
                            list.get(mPosition).setOrdQty(maxValue + "");
                        } else {
                            list.get(mPosition).setOrdQty(Integer.parseInt(editable.toString()) + "");
                        }
                    }
                    hasFocus = true;
                    // The redraw rebinds this row with the watcher inactive, so resetting the text
                    // does not loop back into this method.
                    notifyDataSetChanged();

                } catch (Exception e) {
                    list.get(mPosition).setOrdQty("0");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    /**
     * Receives the tapped row and an action string: "positive" or "negative" from the buttons, or
     * "list".
     */
    public interface SendDataI {
        void sendObject(GetSetProfileReport rowData, String action);
    }
}
