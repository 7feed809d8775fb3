/*
 * Turns each incoming Firebase message into a custom notification whose tap action depends on the
 * message type, its URLs and the signed-in user type. onMessageReceived takes the text, time and
 * type from the data map, the collapse key or the notification body, and hands everything to
 * notifyUser. notifyUser picks a PendingIntent, bumps the unread counter for plain messages,
 * builds the small and expanded RemoteViews and posts them. getRsrchIntent and getsTradeEasyIntent
 * build the order or splash intents for research and alert messages. They also set the two buy
 * flags that notifyUser reads afterwards to colour the action button.
 */
package com.rs.stoxkart_new.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.markets.GetSetRsrchModel;
import com.rs.stoxkart_new.presenters.CondnValues;
import com.rs.stoxkart_new.presenters.GetSetSTradeEasy;
import com.rs.stoxkart_new.screen.Main;
import com.rs.stoxkart_new.screen.PlaceOrder;
import com.rs.stoxkart_new.splash.Splash;
import com.rs.stoxkart_new.utility.ESI_Master;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set by getRsrchIntent and getsTradeEasyIntent while notifyUser builds its PendingIntent,
     * then read by the later expanded-view code to show a red Sell button. When a message does not
     * reach those builders, a flag keeps its start value true or whatever an earlier call on this
     * instance left.
     */
    private boolean isRsrchBuy = true, isSTrtadeEasyBuy = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        GetSetSTradeEasy stradeModel = new GetSetSTradeEasy();
        CondnValues condnValues = new CondnValues();
        String msg = remoteMessage.getCollapseKey();
        Collection<String> key = data.values();
        data.keySet().iterator();
        key.iterator();
        Log.e(TAG, "Notification aaya ");

        // msgType starts as "s", so a Research payload without MsgType is treated as a plain
        // message, and the URL and media values stay empty unless the s/sm case fills them.
        String notiMsg = "", timestamp = "", rData = "", msgType = "s", mediaType = "", webUrl = "", downloadPath = "";
        // Three sources are tried in order: a data map holding Research, then a non-empty collapse
        // key parsed as alert JSON, then the notification body as plain text.
        if (data != null && data.containsKey("Research")) {
            notiMsg = data.get("Research");
            // Keeps the second space-separated token of Date, so "A B" yields "B"; that token is
            // shown as the time in both layouts.
            timestamp = data.get("Date").split(" ")[1];
            if (data.containsKey("MsgType")) {
                msgType = data.get("MsgType");
                // Trimming and lowercasing lets " AL " match "al"; any other type leaves rData,
                // URLs and media empty and passes msgType on unchanged.
                switch (msgType.trim().toLowerCase()) {
                    case "al":
                        // notiMsg already holds the raw Research text, so if parsing throws, that
                        // raw JSON becomes the notification text and the empty models are passed
                        // on.
                        try {
                            Gson gson = new Gson();
                            stradeModel = gson.fromJson(notiMsg, GetSetSTradeEasy.class);

                            if (stradeModel.getCondnValues() != null) {
                                // Condition values are only parsed when the field is a JSON object
                                // string; otherwise the blank CondnValues created above is kept.
                                if (stradeModel.getCondnValues().startsWith("{")) {
                                    condnValues = gson.fromJson(stradeModel.getCondnValues(), CondnValues.class);
                                }
                            }

                            notiMsg = stradeModel.getMessage();
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                        break;
                    case "r":
                        if (data.containsKey("RData")) {
                            rData = data.get("RData");
                        }
                        break;
                    case "sm":
                    case "s":
                        // A payload that sets MsgType to "s" or "sm" but leaves out "Weburl",
                        // "DownloadPath" or "MediaType" keeps the empty string for that value.
                        webUrl = data.get("Weburl") != null ? data.get("Weburl") : "";
                        downloadPath = data.get("DownloadPath") != null ? data.get("DownloadPath") : "";
                        mediaType = data.get("MediaType") != null ? data.get("MediaType") : "";
                        break;
                }
            }
        } else if (!msg.equals("")) {
            try {
                Gson gson = new Gson();
                msgType = "al";
                stradeModel = gson.fromJson(msg, GetSetSTradeEasy.class);

                if (stradeModel.getCondnValues() != null) {
                    if (stradeModel.getCondnValues().startsWith("{")) {
                        condnValues = gson.fromJson(stradeModel.getCondnValues(), CondnValues.class);
                    }
                }

                notiMsg = stradeModel.getMessage();
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        } else {
            // Last fallback: plain text from the notification part of the message, always typed
            // "s".
            notiMsg = remoteMessage.getNotification().getBody();
            msgType = "s";
        }

        notifyUser(notiMsg, timestamp, msgType, rData, mediaType, webUrl, downloadPath, stradeModel, condnValues);
    }

    /**
     * Routing order: a download path with no web URL opens that path in a viewer; with neither
     * URL, the user type and msgType pick an app screen; any web URL opens in a viewer and wins
     * over a download path.
     */
    public void notifyUser(String notiMsg, String timestamp, String msgType, String rData, String mediaType, String webUrl, String downloadPath, GetSetSTradeEasy stradeModel, CondnValues condnValues) {
        Intent openActivity = null;
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The millisecond time, cut to its low 32 bits by the int casts below, serves as
        // notification id, PendingIntent request code and shown time, so messages arriving at
        // different times get separate notifications.
        long notiId = System.currentTimeMillis();
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.widget_notify);
        remoteViews.setTextViewText(R.id.tvTextN, notiMsg);
        remoteViews.setTextViewText(R.id.tvTimeN, timestamp);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        am.getRunningAppProcesses();
        PendingIntent pi = null;
        if (webUrl.equals("") && !downloadPath.equals("")) {
            if (!downloadPath.toLowerCase().startsWith("http")) {
                downloadPath = "http://" + downloadPath;
            }

            openActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadPath));
            pi = PendingIntent.getActivity(this, (int) notiId,
                    openActivity, PendingIntent.FLAG_ONE_SHOT);
        } else if (webUrl.equals("")) {
            // User types C and P get screen-specific intents: p opens Main with whichScreen 5, r
            // and al build order intents, and anything else opens Main with whichScreen 6 and
            // subWhich 0.
            if (StatVar.userType.equals("C") || StatVar.userType.equals("P")) {
                switch (msgType.toLowerCase()) {
                    case "p":
                        openActivity = new Intent(getApplicationContext(), Main.class);
                        openActivity.putExtra("whichScreen", 5);
                        pi = PendingIntent.getActivity(this, (int) notiId,
                                openActivity, PendingIntent.FLAG_ONE_SHOT);
                        break;
                    case "r":
                        getBaseContext().getApplicationContext().sendBroadcast(new Intent(""));
                        pi = PendingIntent.getActivity(this, (int) notiId, getRsrchIntent(rData, (int) notiId), PendingIntent.FLAG_ONE_SHOT);
                        break;
                    case "al":
                        getBaseContext().getApplicationContext().sendBroadcast(new Intent(""));
                        pi = PendingIntent.getActivity(this, (int) notiId, getsTradeEasyIntent(stradeModel, (int) notiId, condnValues), PendingIntent.FLAG_ONE_SHOT);
                        break;
                    default:
                        openActivity = new Intent(getApplicationContext(), Main.class);
                        openActivity.putExtra("whichScreen", 6);
                        openActivity.putExtra("subWhich", 0);
                        pi = PendingIntent.getActivity(this, (int) notiId,
                                openActivity, PendingIntent.FLAG_ONE_SHOT);
                        break;
                }
            } else if (!StatVar.userType.equals("G") && msgType.toLowerCase().equals("r")) {
                pi = PendingIntent.getActivity(this, (int) notiId, getRsrchIntent(rData, (int) notiId), PendingIntent.FLAG_ONE_SHOT);
            } else if (!StatVar.userType.equals("G") && msgType.toLowerCase().equals("al")) {
                pi = PendingIntent.getActivity(this, (int) notiId, getsTradeEasyIntent(stradeModel, (int) notiId, condnValues), PendingIntent.FLAG_ONE_SHOT);
            } else {
                openActivity = new Intent(getApplicationContext(), Splash.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing Splash in the task instead of
                // stacking a new one.
                openActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                pi = PendingIntent.getActivity(this, (int) notiId,
                        openActivity, PendingIntent.FLAG_ONE_SHOT);
            }
        } else {
            // Same scheme fix as for the download path.
            if (!webUrl.toLowerCase().startsWith("http")) {
                webUrl = "http://" + webUrl;
            }
            openActivity = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            pi = PendingIntent.getActivity(this, (int) notiId, openActivity, PendingIntent.FLAG_ONE_SHOT);
        }

        // Only plain messages (s, sm) count toward the unread counter. A stored -1 is read as 0,
        // so -1 becomes 1 and 4 becomes 5, then a broadcast whose action is the pref name
        // announces the new count.
        if (msgType.equalsIgnoreCase("sm") || msgType.equalsIgnoreCase("s")) {
            int messageCount = StatMethod.getIntPref(getApplicationContext(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref);
            messageCount = messageCount == -1 ? 0 : messageCount;
            messageCount = messageCount + 1;
            StatMethod.saveIntPrefs(getApplicationContext(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref, messageCount);
            getApplicationContext().sendBroadcast(new Intent(StatVar.gcmCounter_Pref));
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder;

        // From API 26 notifications need a channel, and creating channel w01 again on later
        // messages keeps the existing one. Below 26 the priority is set on the builder instead,
        // and no sound is attached there.
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("w01", name, importance);
            mChannel.setDescription(description);

            mNotifyMgr.createNotificationChannel(mChannel);

            mBuilder = new NotificationCompat.Builder(this, "w01").setContent(remoteViews)
                    .setSmallIcon(R.mipmap.app_icon_stoxkart_new_np)
                    .setContentText(notiMsg)
                    .setTicker(notiMsg)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setWhen(notiId)
                    .setSound(defaultSoundUri)
                    .setVibrate(new long[]{1000, 1000});
        } else {
            mBuilder = new NotificationCompat.Builder(this).setContent(remoteViews)
                    .setSmallIcon(R.mipmap.app_icon_stoxkart_new_np)
                    .setContentText(notiMsg)
                    .setTicker(notiMsg)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setWhen(notiId)
                    .setVibrate(new long[]{1000, 1000});
        }

        // Built before the expanded view is ready; bigContentView is attached to the built
        // Notification afterwards.
        Notification notification = mBuilder.build();

        RemoteViews remoteViewsLarge = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.widget_notify_large);
        remoteViewsLarge.setTextViewText(R.id.tvTextNL, notiMsg);
        remoteViewsLarge.setTextViewText(R.id.tvTimeNL, timestamp);

        // Picasso get() loads the image synchronously, which works here because onMessageReceived
        // runs off the main thread; on failure the layout's default visibility is left as is.
        if (mediaType.toLowerCase().trim().equals("image")) {
            try {
                remoteViewsLarge.setImageViewBitmap(R.id.ivImageNL, Picasso.with(getApplicationContext()).load(downloadPath).get());
                remoteViewsLarge.setInt(R.id.ivImageNL, "setVisibility", View.VISIBLE);
                remoteViewsLarge.setInt(R.id.llActionsNL, "setVisibility", View.GONE);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        // Research messages show the action row: the Buy/Sell button reuses the body's
        // PendingIntent and Share opens a text share sheet. Both PendingIntents use request code
        // notiId but wrap different intents, so Android keeps them apart.
        if (msgType.toLowerCase().trim().equals("r")) {
            remoteViewsLarge.setInt(R.id.ivImageNL, "setVisibility", View.GONE);
            remoteViewsLarge.setInt(R.id.llActionsNL, "setVisibility", View.VISIBLE);

            if (!isRsrchBuy) {
                remoteViewsLarge.setInt(R.id.btnBuySellNL, "setBackgroundColor", ContextCompat.getColor(getApplicationContext(), R.color.red));
                remoteViewsLarge.setTextViewText(R.id.btnBuySellNL, "Sell");
            }
            PendingIntent shareIntent = PendingIntent.getActivity(this, (int) notiId, getShareIntent(notiMsg), PendingIntent.FLAG_ONE_SHOT);
            remoteViewsLarge.setOnClickPendingIntent(R.id.btnBuySellNL, pi);
            remoteViewsLarge.setOnClickPendingIntent(R.id.btnShareNL, shareIntent);
        }

        // Alert messages get the same action row, with the button colour taken from
        // isSTrtadeEasyBuy.
        if (msgType.toLowerCase().trim().equals("al")) {
            remoteViewsLarge.setInt(R.id.ivImageNL, "setVisibility", View.GONE);
            remoteViewsLarge.setInt(R.id.llActionsNL, "setVisibility", View.VISIBLE);

            if (!isSTrtadeEasyBuy) {
                remoteViewsLarge.setInt(R.id.btnBuySellNL, "setBackgroundColor", ContextCompat.getColor(getApplicationContext(), R.color.red));
                remoteViewsLarge.setTextViewText(R.id.btnBuySellNL, "Sell");
            }
            PendingIntent shareIntent = PendingIntent.getActivity(this, (int) notiId, getShareIntent(notiMsg), PendingIntent.FLAG_ONE_SHOT);
            remoteViewsLarge.setOnClickPendingIntent(R.id.btnBuySellNL, pi);
            remoteViewsLarge.setOnClickPendingIntent(R.id.btnShareNL, shareIntent);
        }

        // bigContentView exists from API 16; older devices show only the small layout.
        if (Build.VERSION.SDK_INT >= 16) {
            notification.bigContentView = remoteViewsLarge;
        }

        mNotifyMgr.notify((int) notiId, notification);
    }

    /**
     * Parses RData into a research model. A parse error, or a null result (Gson returns null for
     * empty input), leaves an empty model so the getters below still work.
     */
    private Intent getRsrchIntent(String action, int notiId) {
        Intent pushIntent;
        String exch, segment, secCode, isin;
        GetSetRsrchModel model = new GetSetRsrchModel();
        try {
            Gson gson = new Gson();
            model = gson.fromJson(action, GetSetRsrchModel.class);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        if (model == null) {
            model = new GetSetRsrchModel();
        }

        exch = model.getExch();
        segment = model.getSeg();
        secCode = model.getScripID();
        isin = model.getIsin();
        String actionR = "";
        // A missing action defaults to buy; otherwise StatMethod.isBuySellR maps it, and any
        // result starting with b marks the call as a buy.
        if (model.getAction() != null) {
            actionR = StatMethod.isBuySellR(model.getAction());
        } else {
            actionR = "buy";
        }

        isRsrchBuy = actionR.toLowerCase().startsWith("b");

        // Only user type C goes straight to PlaceOrder with the scrip details; everyone else goes
        // through Splash carrying the raw RData string and screen tracker 5.
        if (StatVar.userType.equals("C")) {
            pushIntent = new Intent(getApplicationContext(), PlaceOrder.class);
            pushIntent.setAction("ResearchNoti");
            pushIntent.putExtra("exch", exch);
            pushIntent.putExtra("seg", segment);
            pushIntent.putExtra("secid", secCode);
            pushIntent.putExtra("isin", isin);
            pushIntent.putExtra("noti_id", notiId);
            pushIntent.putExtra("buysell", actionR);
        } else {
            pushIntent = new Intent(getApplicationContext(), Splash.class);
            pushIntent.putExtra(StatVar.researchNotiPref, action);
            pushIntent.putExtra(StatVar.screenTracker, 5);
            pushIntent.putExtra(StatVar.researchNotiPref1, notiId);
        }

        return pushIntent;
    }

    /**
     * Builds the alert tap intent from the parsed model: a flag of b or B means buy, anything else
     * means sell.
     */
    private Intent getsTradeEasyIntent(GetSetSTradeEasy stradeEasyNoti, int notiId, CondnValues condnValues) {
        Intent pushIntent;
        String exch, segment, secCode, buySell = stradeEasyNoti.getBuySellFlag();
        buySell = buySell.equalsIgnoreCase("b") ? "buy" : "sell";
        segment = stradeEasyNoti.getInstType();
        // Instrument type EQ is looked up as EQUITY; other types are passed to getSegSMC as they
        // stand.
        if (segment.equals("EQ")) {
            segment = new ESI_Master().getSegSMC(stradeEasyNoti.getExchange(), "EQUITY");
        } else {
            segment = new ESI_Master().getSegSMC(stradeEasyNoti.getExchange(), stradeEasyNoti.getInstType());
        }

        String orderType = stradeEasyNoti.getOrderType();
        orderType = orderType != null ? stradeEasyNoti.getOrderType() : "";
        String entryPrice = "";
        // The entry price is the condition's C value as a string; onMessageReceived always passes
        // a CondnValues, blank when none was parsed.
        entryPrice = condnValues != null ? String.valueOf(condnValues.getC()) : "";

        isSTrtadeEasyBuy = buySell.toLowerCase().startsWith("b");

        // As with research, type C opens PlaceOrder with the order fields, while others go via
        // Splash with the whole model as an extra.
        if (StatVar.userType.equals("C")) {
            pushIntent = new Intent(getApplicationContext(), PlaceOrder.class);
            pushIntent.setAction("StradeEasy");
            pushIntent.putExtra("exch", stradeEasyNoti.getExchange());
            pushIntent.putExtra("seg", segment);
            pushIntent.putExtra("secid", String.valueOf(stradeEasyNoti.getSecurityid()));
            pushIntent.putExtra("stradeeas_id", notiId);
            pushIntent.putExtra("buysell", buySell);
            pushIntent.putExtra("price", entryPrice);
            pushIntent.putExtra("orderType", orderType);
            pushIntent.putExtra("qty", String.valueOf(stradeEasyNoti.getQty()));
        } else {
            pushIntent = new Intent(getApplicationContext(), Splash.class);
            pushIntent.putExtra(StatVar.stradeeasyNotiPref, stradeEasyNoti);
            pushIntent.putExtra(StatVar.screenTracker1, 5);
            pushIntent.putExtra(StatVar.stradeeasyNotiPref1, notiId);
        }

        return pushIntent;
    }

    /**
     * The share text wraps the message with the app name as header and the store link string as
     * footer.
     */
    private Intent getShareIntent(String msg) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - Research calls");
        shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name) + " - Research calls");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nResearch calls\n\n" + msg + "\n\n\nFor more updates, download the app :\n" + getString(R.string.playStoreUrl));

        return shareIntent;
    }
}
