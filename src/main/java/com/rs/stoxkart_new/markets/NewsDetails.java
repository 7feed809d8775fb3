/*
 * Shows one corporate news item that arrives in the launching Intent as a serializable
 * GetSetCorpNewsGson under the key "object". onCreate sets the layout and binds the four TextViews
 * through ButterKnife before calling init. init then fills in the heading, the section, the
 * article text rendered from HTML, and a reformatted date followed by the time.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsDetails extends Activity {

    TextView tvHeading;
    TextView tvSectionName;
    TextView tvDateTime;
    TextView tvArtText;
    Unbinder unbinder;

    private GetSetCorpNewsGson object;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_news_details);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        // The key "object" must match the sender's extra; without it object is null and the
        // getters below throw.
        object = (GetSetCorpNewsGson) getIntent().getSerializableExtra("object");
        tvHeading.setText(object.getHEADING());
        tvSectionName.setText(object.getSECTIONNAME());
        tvArtText.setText(Html.fromHtml(object.getARTTEXT()));

        // Date is returned with time so splitting the date from time
        String[] value = object.getDATE().split(" ");

        String date = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            // Only the day part, written as dd/MM/yyyy, is parsed; it is then written back as day,
            // short month name and year in the default locale.
            Date datet = df.parse(value[0]);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            date = sdf.format(datet);
        } catch (Exception e) {
            // On a parse failure the date stays empty, so the view shows a leading space and then
            // the time.
            StatMethod.sendCrashlytics(e);
        }

        tvDateTime.setText(date + " " + object.getTIME());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
