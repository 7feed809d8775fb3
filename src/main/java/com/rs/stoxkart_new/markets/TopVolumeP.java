/*
 * Holds a TopVolumeI listener and the app-wide Service from MyApplication but sends no request
 * itself. Its interface sets out one success callback carrying GetSetTopGainers items, plus
 * callbacks for HTTP, network and parse errors.
 */
package com.rs.stoxkart_new.markets;

import android.app.Activity;

import com.rs.stoxkart_new.getset.GetSetTopGainers;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;

import java.util.List;

public class TopVolumeP {

    private String TAG = "Presenters.TopMoversP";

    private TopVolumeI topVolumeI;
    private Service service;
    private Activity activity;

    public TopVolumeP(TopVolumeI topVolumeI, Activity activity) {
        this.activity = activity;
        this.topVolumeI = topVolumeI;
        service = ((MyApplication) activity.getApplication()).getService();
    }


    public interface TopVolumeI {
        void successVolumeG(List<GetSetTopGainers> list);

        void errorVolumeG();

        void internetErrorVolumeG();

        void paramErrorVolumeG();
    }
}
