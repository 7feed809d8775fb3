/*
 * Fills a ListView of daily delivery rows, each with a date, a delivery percentage, a volume
 * figure and two progress bars. Both bars share one ceiling parsed from the max string, and each
 * bar animates from zero up to the row's value. The check flag decides where the three numbers
 * come from: in "all" mode the model's numeric totals are used and the string fields only fill in
 * zeros. In any other mode the string fields alone are parsed. Any failure while binding is
 * reported through StatMethod.sendCrashlytics, and the view is still returned.
 */
package com.rs.stoxkart_new.snapquote;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ILBA_delivery extends BaseAdapter {
    private List<GetSetGDDross> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String max = "";
    private ObjectAnimator animation;
    /**
     * Mode flag compared case-insensitively with "all"; it selects both the data source and the
     * volume suffix.
     */
    private String check = "";

    public ILBA_delivery(List<GetSetGDDross> list, Context context, String max, String check) {
        this.list.addAll(list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.max = max;
        this.check = check;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        GetSetGDDross model;
        try {
            // The first use of a row inflates the layout and caches its five views in a ViewHolder
            // stored as the view tag. Later recycled rows read the holder back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_delivery, null);
                holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
                holder.tvDelD = (TextView) view.findViewById(R.id.tvDelD);
                holder.tvVolD = (TextView) view.findViewById(R.id.tvVolD);
                holder.volProg = (ProgressBar) view.findViewById(R.id.volProg);
                holder.delProg = (ProgressBar) view.findViewById(R.id.delProg);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            model = list.get(i);
            double totalDel = 0.0, totalVol = 0.0, totalPDel = 0.0;
            // In "all" mode a numeric total of exactly 0.0 counts as unset and falls back to
            // parsing the matching string field. For example, a total delivery of 0.0 with a GDQ
            // string of "1200" gives 1200.
            if (check.equalsIgnoreCase("all")) {
                if (model.getTotdel() == 0.0) {
                    totalDel = Double.parseDouble(model.getGDQ());
                } else {
                    totalDel = model.getTotdel();
                }
                if (model.getTotvol() == 0.0) {
                    totalVol = Double.parseDouble(model.getTotTQ());
                } else {
                    totalVol = model.getTotvol();
                }
                if (model.getTotPerD() == 0.0) {
                    totalPDel = Double.parseDouble(model.getGDQPer());
                } else {
                    totalPDel = model.getTotPerD();
                }
            } else {
                totalDel = Double.parseDouble(model.getGDQ());
                totalVol = Double.parseDouble(model.getTotTQ());
                totalPDel = Double.parseDouble(model.getGDQPer());
            }

            DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
            DecimalFormat volFormatter = StatVar.VOLUMEFORMATTER;
            int initMax = 0;
            try {
                // Only the integer part of max is kept, for example "4500.75" splits on the
                // literal dot to "4500" and gives 4500. If the string cannot be parsed, initMax
                // stays 0.
                if (max.contains(".")) {
                    String arrayMax[] = max.split("\\.");
                    initMax = Integer.parseInt(arrayMax[0]);
                } else {

                    initMax = Integer.parseInt(max);
                }
            } catch (NumberFormatException ne) {
                StatMethod.sendCrashlytics(ne);
            }

            // Both bars get the same ceiling, so their lengths compare on one scale across all
            // rows.
            holder.volProg.setMax(initMax);

            holder.delProg.setMax(initMax);


            // Only a negative percentage shows in red; zero and positive values show in green.
            if (totalPDel < 0) {
                holder.tvDelD.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.tvDelD.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
            holder.tvDelD.setText(formatter.format(totalPDel) + "%");
            // In "all" mode the volume is printed as it is with an "L" suffix. Otherwise it is
            // divided by 1000 with a "K" suffix, so 25000 becomes 25 before formatting.
            if (check.equalsIgnoreCase("all")) {
                holder.tvVolD.setText(formatter.format(totalVol) + "L");
            } else {
                holder.tvVolD.setText(formatter.format(totalVol / 1000) + "K");
            }
            Date dateObj = null;
            // The date string must be in dd/MM/yyyy form; it is shown as day and short month name.
            // If parsing fails, the date text is left as it was, which on a recycled row is the
            // previous row's date.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                dateObj = inputFormat.parse(model.getGDate());
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM");
                holder.tvDate.setText(outputFormat.format(dateObj));
            } catch (ParseException e) {
                StatMethod.sendCrashlytics(e);
            }

            // Each bind restarts both animations from 0, and the values are cast to int, so
            // fractions are dropped. The animations overshoot the target before settling. The
            // animation field only holds the most recent animator.
            animation = ObjectAnimator.ofInt(holder.volProg, "progress", 0, (int) totalVol);
            animation.setDuration(1000);
            animation.setInterpolator(new OvershootInterpolator());
            animation.start();
            animation = ObjectAnimator.ofInt(holder.delProg, "progress", 0, (int) totalDel);
            animation.setDuration(1000);
            animation.setInterpolator(new OvershootInterpolator());
            animation.start();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return view;
    }

    public class ViewHolder {
        private TextView tvDate, tvDelD, tvVolD;
        private ProgressBar volProg, delProg;

    }
}
