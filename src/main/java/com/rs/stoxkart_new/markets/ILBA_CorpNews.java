/*
 * A RecyclerView adapter for corporate news items that renders each heading, section, HTML article
 * body and a combined date-time, and passes the tapped item to SendNewsDataI through its "read
 * more" view. The row position is stored as a tag on that view at bind time and looked up in the
 * adapter's own copy of the list when it is clicked.
 */
package com.rs.stoxkart_new.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ILBA_CorpNews extends RecyclerView.Adapter<ILBA_CorpNews.ViewHolder> implements View.OnClickListener {


    private ArrayList<GetSetCorpNewsGson > list;
    private Context context;
    private SendNewsDataI sendNewsDataI;

    public ILBA_CorpNews(Context context,List<GetSetCorpNewsGson> list,SendNewsDataI sendNewsDataI) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.context = context;
        this.sendNewsDataI = sendNewsDataI;
    }

    @Override
    public void onClick(View view) {
        // The tag set during binding gives the index into this adapter's copied list.
        int pos = (int) view.getTag();
        GetSetCorpNewsGson list1 = list.get(pos);
        switch (view.getId()){
            case R.id.tvReadMore:
                    sendNewsDataI.sendNewsData(list1);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_corp_news, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetCorpNewsGson getSetCorpNews =list.get(position);
        holder.tvHeading.setText(getSetCorpNews.getHEADING().trim());
        holder.tvSectionName.setText(getSetCorpNews.getSECTIONNAME());

        // Html.fromHtml turns the article markup into styled text, so tags such as <b> show as
        // formatting rather than literal text.
        holder.tvArtText.setText(Html.fromHtml(getSetCorpNews.getARTTEXT()));

        String time = getSetCorpNews.getTIME();
        String date = getSetCorpNews.getDATE();

        // Keeps only the part of DATE before its first space and appends TIME, so the parse below
        // sees "day/month/year H:mm".
        date = date.split(" ")[0]+" "+time;

        String AM_PM ;
        // The AM/PM suffix comes from the hour before the colon; for TIME "14:05", 14 >= 12 gives
        // "PM". A non-numeric hour throws NumberFormatException outside the try block.
        String d = time.split(":")[0];
        int a = Integer.valueOf(d);
        if(a >= 12) {
            AM_PM = "PM";
        } else {
            AM_PM = "AM";
        }


        String updatedDate;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy H:mm");
            Date date1=simpleDateFormat.parse(date);
            // The hh pattern writes 12-hour time, so 14:05 becomes "02:05", and the suffix
            // computed above is appended later.
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm");
            updatedDate = outputDateFormat.format(date1);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
            // On a parse failure the date text is empty, and the row shows only " AM" or " PM".
            updatedDate="";
        }

        holder.tvDateTime.setText(updatedDate+" "+AM_PM);

        holder.tvReadMore.setTag(position);
        holder.tvReadMore.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvHeading,tvSectionName,tvDateTime,tvArtText,tvReadMore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHeading=itemView.findViewById(R.id.tvHeading);
            tvSectionName=itemView.findViewById(R.id.tvSectionName);
            tvDateTime=itemView.findViewById(R.id.tvDateTime);
            tvArtText=itemView.findViewById(R.id.tvArtText);
            tvReadMore=itemView.findViewById(R.id.tvReadMore);
        }
    }

    public interface SendNewsDataI{
        void sendNewsData(GetSetCorpNewsGson list);
    }
}
