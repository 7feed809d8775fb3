/*
 * Shows the notification list screen. Once the activity exists, it retitles the host, resets the
 * stored notification counter and asks RsrchReccoP for general messages. Replies come back through
 * the RsrchReccoIG callbacks: successGenMsgs orders the messages by RMDATE, newest string first,
 * and hands them to ILBA_Notify, while parseError and error show a message in tvLoadN. A tapped
 * row returns its link through onClick, which opens it with an ACTION_VIEW intent. Pull-to-refresh
 * repeats the request after one second, but the swipe layout and its listener are only set up
 * inside a callback, so refresh works only after a reply has arrived.
 */
package com.rs.stoxkart_new.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.GetSetGenMsgs;
import com.rs.stoxkart_new.markets.RsrchReccoP;
import com.rs.stoxkart_new.screen.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragNoti extends Fragment implements RsrchReccoP.RsrchReccoIG, ILBA_Notify.OnClicker, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.listViewN)
    ListView listViewN;
    @BindView(R.id.tvLoadN)
    TextView tvLoadN;

    /**
     * Found in the activity's view tree rather than the fragment's own view, and assigned in each
     * result callback.
     */
    private SwipeRefreshLayout swipe_listNoti;

    public FragNoti() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onCreateView never having run, in which case nothing was bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The host is cast to Main; any other host throws, the exception is reported, and init
            // still runs because it sits outside this try.
            if (getActivity() != null) {
                ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.notifications).toUpperCase());
                getActivity().findViewById(R.id.action_fund).setVisibility(View.GONE);
                ((Main) getActivity()).enableViews(false);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // The counter is zeroed only when its key already exists. A broadcast whose action is
            // that same key string then follows.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref)) {
                StatMethod.saveIntPrefs(getActivity(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref, 0);
                getActivity().sendBroadcast(new Intent(StatVar.gcmCounter_Pref));
            }
            callNoti();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callNoti() {
        try {
            if (getActivity() == null) return;
            // A new presenter is made for each request; its results arrive through the
            // RsrchReccoIG methods of this fragment.
            RsrchReccoP rsrchReccoP = new RsrchReccoP(this, getActivity());
            rsrchReccoP.getGenMsgs();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fragment.isVisible is true only when the fragment is added, not hidden, and its view is
     * attached to a window.
     */
    private boolean isPageVisible() {
        if (getActivity() == null)
            return false;
        else
            return isVisible();
    }

    /**
     * Network failures leave the current list and the tvLoadN text unchanged.
     */
    @Override
    public void networkError() {

    }

    @Override
    public void successGenMsgs(List<GetSetGenMsgs> msgs) {
        try {
            // Returning here also skips wiring the refresh listener, so swipe_listNoti may stay
            // unset.
            if (!isPageVisible()) return;
            swipe_listNoti = getActivity().findViewById(R.id.swipe_listNoti);
            swipe_listNoti.setOnRefreshListener(this);

            // Empty or null results replace the loading text with the no-data message and leave
            // any earlier adapter in place.
            if (msgs == null || msgs.size() == 0) {
                tvLoadN.setText(R.string.looks_like_no_data);
                return;
            }

            // Keyed by RMDATE, so messages with the same date string collapse into one. For dates
            // A, B, A the list shows two rows, and the A row is the later message.
            HashMap<String, GetSetGenMsgs> map = new HashMap<>(msgs.size());
            for (GetSetGenMsgs msg : msgs) {
                map.put(msg.getRMDATE(), msg);
            }

            ArrayList<String> keys = new ArrayList<>(map.keySet());
            // Sorting and then reversing gives descending string order. For timestamps in one
            // fixed-width format, that puts the newest first.
            Collections.sort(keys);
            Collections.reverse(keys);
            ArrayList<GetSetGenMsgs> finalMsg = new ArrayList<>(msgs.size());
            for (String key : keys) {
                finalMsg.add(map.get(key));
            }

            tvLoadN.setVisibility(View.GONE);

            // A fresh adapter is set on every successful reply; it copies finalMsg.
            ILBA_Notify lba_notify = new ILBA_Notify(getActivity(), finalMsg, this);
            listViewN.setAdapter(lba_notify);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void parseError() {
        try {
            if (getActivity() == null) return;
            showError(getString(R.string.paramError));
            swipe_listNoti = getActivity().findViewById(R.id.swipe_listNoti);
            swipe_listNoti.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void error() {
        try {
            if (getActivity() == null) return;
            showError(getString(R.string.no_stocks));
            swipe_listNoti = getActivity().findViewById(R.id.swipe_listNoti);
            swipe_listNoti.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showError(String error) {
        try {
            tvLoadN.setText(error);
            tvLoadN.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(String url) {
        // startActivity throws ActivityNotFoundException when no app handles the URI, and a
        // one-button error dialog is shown instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            new StatUI(getActivity()).createOneBtnDialog(true, "Error opening link.\nPlease try again later").show();
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {
        try {
            // After a one-second delay the request is reissued, and the spinner is stopped as soon
            // as callNoti returns, whatever the outcome of the request.
            swipe_listNoti.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        callNoti();
                        swipe_listNoti.setRefreshing(false);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }, 1000);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
