/*
 * Keeps one binary WebSocket connection to a market-data feed. It builds fixed-size little-endian
 * request frames and decodes streamed packets into GetSetWebSocket objects, which it posts on the
 * default EventBus. Callers add or remove scrips and indexes as "exchange|scrip" strings, and one
 * frame goes out per entry and feed. The lists are kept so that onOpen can replay them after a
 * reconnect. Incoming frames pass through parseData and readHeader to one parser per message type;
 * these parsers share ltpMap and closePriceMap to work out change and percent change. Reconnects
 * after errors, abnormal closes or failed sends are capped by count2, which each received message
 * resets.
 */
package websocket;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatUI;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.login.Login;
import com.rs.stoxkart_new.login.PatternCode;
import com.rs.stoxkart_new.login.PinLock;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketNew {

    /**
     * Replaced on every ConnectToWebSocket call; the callbacks compare themselves with this field
     * so that only the newest client starts reconnects.
     */
    public WebSocketClient mWebSocketClient;
    /**
     * Bytes in every request header: 1 type byte, 2 size bytes, a 30-byte user ID field and 50
     * zero bytes (1+2+30+50 = 83).
     */
    private static final int headerSize = 83;
    /**
     * Request type codes written as the first byte of an outgoing frame; sendAddReq uses the value
     * in deleteReqSize as the traded-feed delete type.
     */
    private static final int StreamFeedConnect = 10;
    private static final int StreamFeedDisConnect = 11;
    private static final int StreamFeedAddStock = 12;
    private static final int deleteReqSize = 13;
    private static final int HeartBeat = 14;
    private static final int MBPAddReq = 23;
    private static final int ADDINDEX_REQUEST = 24;
    private static final int MBPDeleteReq = 25;
    private static final int DELINDEX_REQUEST = 28;

    /**
     * Matches the offset in a 129-byte add/delete frame after the header, exchange byte, -1
     * marker, count byte and 20-byte user ID: 83+1+4+1+20 = 109.
     */
    private static final int addReqSize = 109;
    /**
     * Width to which each user ID and scrip name is zero-padded in add/delete frames.
     */
    private static final int defaultScripSize = 20;
    private static final int numberofScrips = 0;
    /**
     * Entries are "exchange|scrip" strings; onOpen replays this list and deleteRequest sends
     * frames for it.
     */
    private ArrayList<String> subscribeList = new ArrayList<>();
    private String url;
    private String userID;
    /**
     * Previous close by key "secID-segment-exchange", filled from PCLOSE packets and read by trade
     * packets to compute change.
     */
    private LinkedHashMap<String, String> closePriceMap = new LinkedHashMap<>();
    /**
     * Last traded price by the same key, written by trade and price-ticker packets and read by
     * OHLC and close packets.
     */
    private LinkedHashMap<String, String> ltpMap = new LinkedHashMap<>();
    /**
     * Four decimals for change and price values; perCurrFormatter gives two decimals for percent
     * change.
     */
    private DecimalFormat formatter = new DecimalFormat("#0.0000");
    private DecimalFormat perCurrFormatter = new DecimalFormat("#0.00");
    /**
     * count tallies failed sends in sendAddReq; count2 tallies reconnect attempts, which stop
     * after two until a message arrives or a non-subscribe add resets it.
     */
    private int count = 0;
    private int count2 = 0;
    /**
     * Tracked indexes as "exchange|scrip"; indexAllList holds those added with isAdditional, which
     * deleteIndexRequest leaves tracked.
     */
    private ArrayList<String> indexList = new ArrayList<>();
    private ArrayList<String> indexAllList = new ArrayList<>();
    /**
     * Must be an Activity when the session-expiry path navigates, because that path casts it to
     * call finish.
     */
    public Context context;
    /**
     * Offset just past the header fields, saved by toByteArray and read by createAddDelReq so it
     * can continue writing from there.
     */
    int position = 0;

    /**
     * Message type codes read from the eleventh byte of each incoming packet header and dispatched
     * in readHeader.
     */
    public static final int Trade = 1;
    public static final int MBP = 2;
    public static final int OHLC = 3;
    public static final int INDEX_STRUCT = 5;
    public static final int TOPBIDASK = 6;
    public static final int CKTLimit = 33;
    public static final int HL52WK = 36;
    public static final int PCLOSE = 32;
    public static final int PRICE_TICKER = 30;


    /**
     * Opens no connection; ConnectToWebSocket must run before any send, or the send calls fail
     * inside their try blocks.
     */
    public WebSocketNew(String url, String id, Context context) {
        this.url = url;
        this.context = context;
        this.userID = id;
        subscribeList = new ArrayList<>();
    }

    /**
     * Replays the stored scrip list with connected as the subscribe flag. With false, this sends
     * delete frames for each stored scrip and, through addSubscriptions, empties subscribeList; a
     * null or empty list sends nothing.
     */
    public void deleteRequest(boolean tradedFeed, boolean mbpFeed, boolean indexFeed, boolean connected) {
        if (subscribeList == null) {
            return;
        }
        if (subscribeList.size() == 0) {
            return;
        }
        addSubscriptions(subscribeList, tradedFeed, mbpFeed, indexFeed, connected);
    }
    /**
     * Forgets the stored scrips without sending deletes, so the next onOpen does not resubscribe
     * them.
     */
    public void resetListStock() {
        subscribeList = new ArrayList<>();
    }

    /**
     * Sends only the disconnect header; the socket stays open.
     */
    public void disconnectMinimize() {
        sendheader(StreamFeedDisConnect);
    }

    /**
     * Sends an 83-byte header-only frame of the given request type; a send error, including one
     * from a missing client, is printed and dropped.
     */
    public void sendheader(int request) {
        byte[] headerByte = toByteArray(request, headerSize);
        Log.e("sendheader", headerByte.length + "========");
        try {
            mWebSocketClient.send(headerByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Forgets tracked indexes without unsubscribing them, so onOpen stops replaying them.
     */
    public void resetListIndex() {
        indexList = new ArrayList<>();
        indexAllList = new ArrayList<>();
    }
    /**
     * Copies the caller's list so later edits to it do not change what is stored, makes the copy
     * the new subscribeList for replay, then sends a frame per entry. subscribe false resets both
     * counters, giving a fresh call two new reconnect tries; onOpen passes true so its replay
     * keeps them.
     */
    public void addScrips(ArrayList<String> _addItems, boolean tradedFeed, boolean mbpFeed, boolean indexFeed, boolean connected, boolean subscribe) {
        if (!subscribe) {
            count = 0;
            count2 = 0;
        }
        ArrayList<String> addItems = new ArrayList<>();
        addItems.addAll(_addItems);
        subscribeList = new ArrayList<>();
        subscribeList.addAll(addItems);
        addSubscriptions(addItems, tradedFeed, mbpFeed, indexFeed, connected);
    }
    /**
     * The parameter shadows the field, and this.indexList is the tracked list. With defaultIndex,
     * both tracked lists are cleared and a frame goes out for every given entry; otherwise only
     * entries already tracked are handled.
     */
    public void deleteIndexRequest(ArrayList<String> indexList, boolean tradedFeed, boolean mbpFeed, boolean indexFeed, boolean connected, boolean defaultIndex) {
        if (indexList == null) {
            return;
        }
        if (indexList.size() == 0) {
            return;
        }
        if (indexList.size() == 0) {
            return;
        }
        if (defaultIndex) {
            indexAllList = new ArrayList<>();
            this.indexList = new ArrayList<>();
            for (int i = 0; i < indexList.size(); i++) {
                ArrayList<String> addItem = new ArrayList<>();
                // Entries must look like "exchange|scrip": the first part must parse as an int,
                // and an entry without "|" throws at index 1.
                String[] _tmpStrings = indexList.get(i).split("\\|");
                String exch = _tmpStrings[0];
                addItem.add(_tmpStrings[1]);
                sendAddReq(addItem, tradedFeed, mbpFeed, indexFeed, Integer.parseInt(exch), connected);
            }
        } else {
            // One occurrence is removed. Entries also in indexAllList are put back at the end with
            // no frame sent, so indexes added with isAdditional stay tracked.
            for (int i = 0; i < indexList.size(); i++) {
                if (this.indexList.contains(indexList.get(i))) {
                    this.indexList.remove(indexList.get(i));
                    if (!indexAllList.contains(indexList.get(i))) {
                        ArrayList<String> addItem = new ArrayList<>();
                        String[] _tmpStrings = indexList.get(i).split("\\|");
                        String exch = _tmpStrings[0];
                        addItem.add(_tmpStrings[1]);
                        sendAddReq(addItem, tradedFeed, mbpFeed, indexFeed, Integer.parseInt(exch), connected);
                    } else {
                        this.indexList.add(indexList.get(i));
                    }
                }

            }
        }
    }

    /**
     * Builds a new client on each call and connects it. A malformed URL only prints and returns,
     * which leaves the previous client in mWebSocketClient.
     */
    public void ConnectToWebSocket() {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        try {
            mWebSocketClient = new WebSocketClient(uri, new Draft_17()) {
                // Sends the connect header first, then resubscribes every tracked index with the
                // index feed only, merging indexAllList into a copy of indexList without
                // duplicates, and finally replays subscribeList. Example: indexList [A] and
                // indexAllList [A, B] send A, then B. The loops run over copies, so changes to the
                // fields during the 10 ms pauses do not disturb them.
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    Log.e("Websocket", "Opened...........");
                    sendheader(StreamFeedConnect);
                    if (indexList.size() != 0) {
                        ArrayList<String> indexListLocal = new ArrayList<>();
                        indexListLocal.addAll(indexList);
                        if (indexAllList.size() != 0) {
                            for (int i = 0; i < indexAllList.size(); i++) {
                                if (!indexListLocal.contains(indexAllList.get(i))) {
                                    indexListLocal.add(indexAllList.get(i));
                                }
                            }
                        }
                        if (indexListLocal.size() != 0) {
                            for (int i = 0; i < indexListLocal.size(); i++) {
                                ArrayList<String> addItem = new ArrayList<>();
                                String[] _tmpStrings = indexListLocal.get(i).split("\\|");
                                String exch = _tmpStrings[0];
                                addItem.add(_tmpStrings[1]);
                                sendAddReq(addItem, false, false, true, Integer.parseInt(exch), true);
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (indexAllList.size() != 0) {
                        ArrayList<String> indexAllListNew = new ArrayList<>();
                        indexAllListNew.addAll(indexAllList);
                        if (indexAllListNew.size() != 0) {
                            for (int i = 0; i < indexAllListNew.size(); i++) {
                                ArrayList<String> addItem = new ArrayList<>();
                                String[] _tmpStrings = indexAllListNew.get(i).split("\\|");
                                String exch = _tmpStrings[0];
                                addItem.add(_tmpStrings[1]);
                                sendAddReq(addItem, false, false, true, Integer.parseInt(exch), true);
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // More than one stored scrip gets the traded feed only, while a single scrip
                    // also gets the MBP depth feed; subscribe true keeps the retry counters.
                    if (subscribeList.size() != 0) {
                        if (subscribeList.size() > 1) {
                            addScrips(subscribeList, true, false, false, true, true);
                        } else {
                            addScrips(subscribeList, true, true, false, true, true);
                        }
                    }
                }

                // Text frames are ignored; the feed is read only from binary frames.
                @Override
                public void onMessage(String s) {
                }

                // Each binary frame resets count2, so a working connection gets back its two
                // reconnect tries. A parse failure is reported through StatMethod.sendCrashlytics
                // and does not close the socket.
                @Override
                public void onMessage(ByteBuffer message) {
                    try {
                        count2 = 0;
                        Log.e("original_size", message.array().length + "");
                        parseData(message);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }


                // Code 1000 is the normal WebSocket close and is not retried. Other closes
                // reconnect at most twice, and only from the client still held in
                // mWebSocketClient, so a late close from a replaced client does nothing.
                @Override
                public void onClose(int i, String s, boolean b) {
                    try {
                        if (i != 1000 && mWebSocketClient == this) {
                            if (count2 < 2) {
                                count2 += 1;
                                ConnectToWebSocket();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("Websocket", "Closed " + s);
                }

                // Errors other than an existing connection or an unresolved address start a
                // reconnect. As in onClose, count2 limits it, and it runs only while
                // StatVar.webSocketNew is set and this is the current client.
                @Override
                public void onError(Exception e) {
                    try {
                        Log.e("WebSocket New Error", "Aaya idhar");
                        Log.e("WebSocket New Error", e.toString());
                        if (!e.toString().contains("AlreadyConnectedException") && !e.toString().toLowerCase().contains("unresolvedaddress")) {
                            if (StatVar.webSocketNew != null && mWebSocketClient == this) {
                                if (count2 < 2) {
                                    count2 += 1;
                                    Log.e("WebSocket New Error", "Reconnect Huva");
                                    ConnectToWebSocket();
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Log.i("Websocket", "Error " + e.getMessage());
                }
            };
            Log.e("WebSocketConnection", "Request_Sent..................");
            // Holds the calling thread until the opening handshake finishes or fails.
            mWebSocketClient.connectBlocking();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a zero-filled little-endian buffer of size bytes: the request type, the total size as
     * a short, the user ID padded to 30 bytes, then 50 zero bytes. With a 10-byte ID and size 83,
     * the padding is 20 and writing ends at 1+2+10+20+50 = 83. An ID longer than 30 bytes gets no
     * padding and shifts every later field right. The end offset goes into position.
     */
    public byte[] toByteArray(int headerType, int size) {
        ByteBuffer _buff = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        _buff.put((byte) headerType);
        _buff.putShort((short) (size));

        // A blank ID is resolved from preferences: the session flag sets type "C" or "G", and that
        // type picks which stored ID is read. If the ID is still blank, the session-expiry dialog
        // is shown.
        if (userID == null || userID.equalsIgnoreCase("") || userID.equalsIgnoreCase(" ")) {
            if (StatMethod.hasPrefKey(context, StatVar.isSession, StatVar.isSession)) {
                if (StatMethod.getStrPref(context, StatVar.isSession, StatVar.isSession).equalsIgnoreCase("true")) {
                    StatVar.userType = "C";
                } else {
                    StatVar.userType = "G";
                }
            }

            if (StatVar.userType.equalsIgnoreCase("C")) {
                userID = StatMethod.getStrPref(context, StatVar.loginID_pref, StatVar.loginID_pref);
            } else {
                userID = StatMethod.getStrPref(context, StatVar.GuestID_pref, StatVar.GuestID_pref);
            }
            if (userID == null || userID.equalsIgnoreCase("") || userID.equalsIgnoreCase(" ")) {
                sessionTimeOut();
            }
        }
        Log.e("Websokcet_New...UserID", userID);

        // getBytes uses the platform default charset, so the padding counts encoded bytes, not
        // characters.
        byte[] ucc = userID.getBytes();
        _buff.put(ucc);
        int ucc_extra = 30 - ucc.length;
        if (ucc_extra > 0) {
            byte[] extraUcc = new byte[ucc_extra];
            _buff.put(extraUcc);
        }

        byte[] extra = new byte[50];
        _buff.put(extra);
        position = _buff.position();
        return _buff.array();
    }

    /**
     * Entries not yet tracked are appended to indexList, and also to indexAllList when
     * isAdditional is set, then sent with the given flags. An entry already tracked first gets an
     * index-feed delete and then, after 10 ms, the requested frame again. subscribe false resets
     * both counters before anything else, even for empty input.
     */
    public void addINDEX(ArrayList<String> _addItems, boolean tradedFeed, boolean mbpFeed, boolean indexFeed, boolean connected, boolean isAdditional, boolean subscribe) {
        if (!subscribe) {
            count = 0;
            count2 = 0;
        }
        ArrayList<String> addItems = new ArrayList<>();
        addItems.addAll(_addItems);
        if (addItems.size() == 0) {
            return;
        }
        // With nothing tracked, every entry is taken as new, so duplicates inside the input are
        // appended and sent twice.
        if (indexList.size() == 0) {
            indexList.addAll(addItems);
            if (isAdditional) {
                indexAllList.addAll(addItems);
            }
            for (int i = 0; i < addItems.size(); i++) {
                ArrayList<String> addItem = new ArrayList<>();
                String[] _tmpStrings = addItems.get(i).split("\\|");
                String exch = _tmpStrings[0];
                addItem.add(_tmpStrings[1]);
                sendAddReq(addItem, tradedFeed, mbpFeed, indexFeed, Integer.parseInt(exch), connected);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (int i = 0; i < addItems.size(); i++) {
                if (!indexList.contains(addItems.get(i))) {
                    indexList.add(addItems.get(i));
                    if (isAdditional) {
                        indexAllList.add(addItems.get(i));
                    }
                    ArrayList<String> addItem = new ArrayList<>();
                    String[] _tmpStrings = addItems.get(i).split("\\|");
                    String exch = _tmpStrings[0];
                    addItem.add(_tmpStrings[1]);
                    sendAddReq(addItem, tradedFeed, mbpFeed, indexFeed, Integer.parseInt(exch), connected);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    ArrayList<String> addItem = new ArrayList<>();
                    String[] _tmpStrings = addItems.get(i).split("\\|");
                    String exch = _tmpStrings[0];
                    addItem.add(_tmpStrings[1]);
                    sendAddReq(addItem, false, false, true, Integer.parseInt(exch), false);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendAddReq(addItem, tradedFeed, mbpFeed, indexFeed, Integer.parseInt(exch), connected);
                }
            }
        }
    }

    /**
     * Reads one 11-byte packet header: a byte giving segment and exchange, the int security ID, a
     * skipped int, a skipped byte and the message type byte. The matching parser then consumes the
     * body. The key joins ID, segment and exchange, so byte 3 with ID 500 gives "500-C-" followed
     * by the default exchange label. An unknown type consumes no body, and the next call reads
     * from just after its header.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void readHeader(ByteBuffer buffer) {
        Log.e("SecondLength", buffer.array().length + "");
        byte secByte = buffer.get();

        int secID = buffer.getInt();
        buffer.getInt();
        buffer.get();
        // Read as a signed byte, so any code above 127 comes out negative and matches no case.
        int messagetype = buffer.get();
        String key = secID + "-" + getSeg((int) secByte) + "-" + getExch((int) secByte);

        switch (messagetype) {

            case TOPBIDASK:
                Log.e("PACKETS", "TOPBIDASK");
                parseTOPASKBIDPacket(buffer, key, messagetype, secID);
                break;
            case INDEX_STRUCT:
                Log.e("PACKETS", "INDEX_STRUCT");
                parseIndex(buffer, key, messagetype, secID);
                break;
            case PRICE_TICKER:
                Log.e("PACKETS", "PRICE_TICKER");
                parseLTPPacket(buffer, key, messagetype, secID);
                break;
            case Trade:
                Log.e("PACKETS", "TRADE");
                parseTradePacket(buffer, key, messagetype, secID);
                break;
            case MBP:
                Log.e("PACKETS", "MBP");
                parseMBPPacket(buffer, key, messagetype, secID);
                break;
            case CKTLimit:
                Log.e("PACKETS", "CKTLimit");
                parseCKTLimitPacket(buffer, key, messagetype, secID);
                break;
            case HL52WK:
                Log.e("PACKETS", "HL52WK");
                parse52WHLPacket(buffer, key, messagetype, secID);
                break;
            case OHLC:
                Log.e("PACKETS", "OHLC");
                parseOHLCPacket(buffer, key, messagetype, secID);
                break;
            case PCLOSE:
                Log.e("PACKETS", "PCLOSE");
                parseClosedPacket(buffer, key, messagetype, secID);
                break;
            // The reply is a heartbeat header. If the foreground check itself throws, the reply is
            // still sent and the error is reported.
            case HeartBeat:
                try {
                    Log.e("HeartBeat", "HeartBeat");
                    ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(myProcess);
                    // the heartbeat is answered only while the app is in the foreground
                    Boolean isInBackground = myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    if (isInBackground != null && !isInBackground) {
                        sendheader(HeartBeat);
                    }
                } catch (Exception e) {
                    sendheader(HeartBeat);
                    StatMethod.sendCrashlytics(e);
                }
                break;
        }
    }
    /**
     * Consumes a 26-byte body: a float price, a short quantity, an int volume, a float average
     * price, an int open interest and two int times. Change uses the close stored from a PCLOSE
     * packet; before one arrives the close is "0.00", so change and percent stay unset. Example:
     * price 105 and close 100 give 5.0000 and 5.00.
     */
    public void parseTradePacket(ByteBuffer buffer, String key, int messageType, int secID) {
        GetSetWebSocket _getSet = new GetSetWebSocket();
        float _ltp = buffer.getFloat();
        short _ltq = buffer.getShort();
        int _vol = buffer.getInt();
        float _avgTradePrice = buffer.getFloat();
        int _oi = buffer.getInt();
        int _lastTradeTime = buffer.getInt();
        int _lastUpdateTime = buffer.getInt();
        String closePrice = getClosePrice(key);
        _getSet.setLtp(_ltp + "");
        _getSet.setLtq(_ltq + "");
        _getSet.setVolume(_vol + "");
        _getSet.setAtp(_avgTradePrice + "");
        _getSet.setOi(_oi + "");
        try {
            // Times count seconds from 1 January 1980 UTC. The epoch offset is added and the
            // result formatted in the device's default time zone, so 86400 becomes 2 January 1980
            // 00:00:00 UTC.
            TimeZone zone = TimeZone.getTimeZone("UTC");
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTimeZone(zone);

            cal.set(1980, 0, 1, 0, 0, 0);
            long utc = cal.getTimeInMillis() / 1000;
            long javaDate = utc + _lastTradeTime;
            Date date = new Date(javaDate * 1000L); // *1000 is to convert seconds to milliseconds
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
            _getSet.setLtt(sdf.format(date) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TimeZone zone = TimeZone.getTimeZone("UTC");
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTimeZone(zone);
            cal.set(1980, 0, 1, 0, 0, 0);
            long utc = cal.getTimeInMillis() / 1000;
            long javaDate = utc + _lastUpdateTime;
            Date date = new Date(javaDate * 1000L); // *1000 is to convert seconds to milliseconds
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
            _getSet.setLut(sdf.format(date) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        _getSet.setClose(closePrice);
        _getSet.setKey(key);
        _getSet.setType(messageType);
        _getSet.setSecId(secID + "");
        // Removing before putting moves the key to the end of the LinkedHashMap's order; a plain
        // put on an existing key would keep its old place.
        if (!ltpMap.containsKey(key)) {
            ltpMap.put(key, _ltp + "");
        } else {
            ltpMap.remove(key);
            ltpMap.put(key, _ltp + "");
        }
        double a = Double.parseDouble(_getSet.getLtp());
        double b = Double.parseDouble(_getSet.getClose());
        if (b != 0) {
            double c = a - b;
            _getSet.setChange(formatter.format(c));
            double d = c / b;
            d = d * 100;
            _getSet.setPercChng(perCurrFormatter.format(d));
        }
        EventBus.getDefault().post(_getSet);
        Log.e("Hub========", "====LTP====" + key + "====" + _ltp + " " + _ltq + " " + _vol + " " + _avgTradePrice + " " + _oi + " " + _lastTradeTime + " " + _lastUpdateTime);
    }

    /**
     * Consumes five 20-byte depth levels, 100 bytes in all, level 0 first. Each level holds int
     * bid and ask quantities, short bid and ask order counts, and float bid and ask prices. Any
     * read error drops the whole packet without posting.
     */
    private void parseMBPPacket(ByteBuffer buffer, String key, int messageType, int secID) {
        try {
            GetSetWebSocket _getSet = new GetSetWebSocket();
            String[] _askPrice = new String[5];
            String[] _askQty = new String[5];
            String[] _bidPrice = new String[5];
            String[] _bidQty = new String[5];
            String[] _bidOrd = new String[5];
            String[] _askOrd = new String[5];
            for (int i = 0; i < 5; i++) {
                int _bq = buffer.getInt();
                int _aq = buffer.getInt();
                short _bo = buffer.getShort();
                short _ao = buffer.getShort();
                float _bp = buffer.getFloat();
                float _ap = buffer.getFloat();
                _bidQty[i] = _bq + "";
                _askQty[i] = _aq + "";
                _bidOrd[i] = _bo + "";
                _askOrd[i] = _ao + "";
                _bidPrice[i] = _bp + "";
                _askPrice[i] = _ap + "";
            }

            _getSet.setApArray(_askPrice);
            _getSet.setAqArray(_askQty);
            _getSet.setBpArray(_bidPrice);
            _getSet.setBqArray(_bidQty);
            _getSet.setaOrdArray(_askOrd);
            _getSet.setbOrdArray(_bidOrd);
            _getSet.setKey(key);
            _getSet.setType(messageType);
            _getSet.setSecId(secID + "");
            EventBus.getDefault().post(_getSet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one frame per entry and true feed flag, pausing 10 ms between entries, so ten entries
     * block the caller for at least 100 ms. connected also serves as the subscribe flag. Clearing
     * subscribeList when connected is false does not affect the loop, because _addItems still
     * refers to the list that was passed in.
     */
    public void addSubscriptions(ArrayList<String> _addItems, boolean tradedFeed, boolean mbpFeed, boolean indexFeed, boolean connected) {
        if (_addItems.size() == 0) {
            return;
        }
        if (!connected) {
            subscribeList = new ArrayList<>();
        }

        if (_addItems.size() != 0) {
            for (int i = 0; i < _addItems.size(); i++) {
                ArrayList<String> addItem = new ArrayList<>();
                String[] _tmpStrings = _addItems.get(i).split("\\|");
                String exch = _tmpStrings[0];
                addItem.add(_tmpStrings[1]);
                sendAddReq(addItem, tradedFeed, mbpFeed, indexFeed, Integer.parseInt(exch), connected);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Consumes 24 bytes: two int totals, two int order quantities, then two float average prices.
     * The first int goes to the total-sell field and the second to total-buy.
     */
    public void parseTOPASKBIDPacket(ByteBuffer buffer, String key, int messageType, int secID) {
        GetSetWebSocket _getSet = new GetSetWebSocket();
        int _tq = buffer.getInt();
        int _bq = buffer.getInt();
        int _bordq = buffer.getInt();
        int _sordq = buffer.getInt();
        float _avgBuyPrice = buffer.getFloat();
        float _avgSellPrice = buffer.getFloat();
        _getSet.setTotalBuy(_bq + "");
        _getSet.setTotalSell(_tq + "");
        _getSet.setQtyB(_bordq + "");
        _getSet.setQtyS(_sordq + "");
        _getSet.setPriceB(_avgBuyPrice + "");
        _getSet.setPriceS(_avgSellPrice + "");
        _getSet.setKey(key);
        _getSet.setType(messageType);
        _getSet.setSecId(secID + "");
        EventBus.getDefault().post(_getSet);
        Log.e("Hub========", "====LTP====" + key + "====" + _bq + " " + _tq + " " + _bordq + " " + _sordq + " " + _avgBuyPrice + " " + _avgSellPrice);
    }

    /**
     * Consumes a 4-byte price. It travels in the priceS field of the event and is stored in ltpMap
     * for later OHLC and close packets.
     */
    public void parseLTPPacket(ByteBuffer buffer, String key, int messageType, int secID) {
        GetSetWebSocket _getSet = new GetSetWebSocket();
        float _ltp = buffer.getFloat();
        _getSet.setPriceS(_ltp + "");
        _getSet.setKey(key);
        _getSet.setType(messageType);
        _getSet.setSecId(secID + "");
        if (!ltpMap.containsKey(key)) {
            ltpMap.put(key, _ltp + "");
        } else {
            ltpMap.remove(key);
            ltpMap.put(key, _ltp + "");
        }
        EventBus.getDefault().post(_getSet);
        Log.e("Hub========", "====LTP====" + key + "====" + _ltp);
    }
    /**
     * Sends one frame for each true feed flag, with add or delete types chosen by subscribe. The
     * int passed as secID is the exchange code parsed from the entry, and only the list's first
     * element is written.
     */
    public void sendAddReq(ArrayList<String> subscribeList, boolean tradedFeed, boolean mbpFeed, boolean indexFeed, int secID, boolean subscribe) {

        try {
            if (subscribe) {
                if (tradedFeed) {
                    mWebSocketClient.send(createAddDelReq(subscribeList, StreamFeedAddStock, secID, subscribe));
                }
                if (mbpFeed) {
                    mWebSocketClient.send(createAddDelReq(subscribeList, MBPAddReq, secID, subscribe));
                }
                if (indexFeed) {
                    mWebSocketClient.send(createAddDelReq(subscribeList, ADDINDEX_REQUEST, secID, subscribe));
                }
            } else {
                if (tradedFeed) {
                    mWebSocketClient.send(createAddDelReq(subscribeList, deleteReqSize, secID, subscribe));
                }
                if (mbpFeed) {
                    mWebSocketClient.send(createAddDelReq(subscribeList, MBPDeleteReq, secID, subscribe));
                }
                if (indexFeed) {
                    mWebSocketClient.send(createAddDelReq(subscribeList, DELINDEX_REQUEST, secID, subscribe));
                }
            }
            Log.e("WebSocketHub_SenAddDelR", subscribe + "  " + subscribeList.get(0) + " " + tradedFeed + " " + mbpFeed + " " + indexFeed + " " + subscribe);
        } catch (Exception e) {
            // Each failed call raises count. Once count equals the size of any tracked list and
            // fewer than two reconnects have been made, a not-connected error starts a reconnect;
            // for example, three stored scrips that all fail bring count to 3 and trigger it.
            count++;
            Log.e("WebSocketHub", "Exception====" + e.toString());
            if (this.subscribeList.size() == count || indexList.size() == count || indexAllList.size() == count) {
                if (count2 < 2) {
                    count2 += 1;
                    if (e.toString().contains("WebsocketNotConnectedException")) {
                        ConnectToWebSocket();
                    }
                }
            }
        }
    }

    /**
     * Consumes two floats: the upper limit first, then the lower.
     */
    public void parseCKTLimitPacket(ByteBuffer buffer, String key, int messageType, int secID) {
        GetSetWebSocket _getSet = new GetSetWebSocket();
        float _uLimit = buffer.getFloat();
        float _lLimit = buffer.getFloat();
        _getSet.setuCkt(_uLimit + "");
        _getSet.setlCkt(_lLimit + "");
        _getSet.setKey(key);
        _getSet.setSecId(secID + "");
        _getSet.setType(messageType);
        EventBus.getDefault().post(_getSet);
        Log.e("Hub========", "====CKTLIMIT====" + key + "====" + _uLimit + " " + _lLimit);
    }

    /**
     * Consumes two floats: the 52-week high first, then the low.
     */
    public void parse52WHLPacket(ByteBuffer buffer, String key, int messageType, int secID) {
        GetSetWebSocket _getSet = new GetSetWebSocket();
        float _yrHigh = buffer.getFloat();
        float _yrLow = buffer.getFloat();
        _getSet.setYrHigh(_yrHigh + "");
        _getSet.setYrLow(_yrLow + "");
        _getSet.setKey(key);
        _getSet.setSecId(secID + "");
        _getSet.setType(messageType);
        EventBus.getDefault().post(_getSet);
        Log.e("Hub========", "====52WEEKHL_PACKET====" + key + "====" + _yrHigh + " " + _yrLow);
    }


    /**
     * Builds a 129-byte frame: the header from toByteArray sized 129, then an exchange byte, an
     * int -1, the entry count, the user ID padded to 20 bytes and the first scrip padded to 20
     * bytes. With a 10-byte ID this fills 83+1+4+1+20+20 = 129. A longer ID or scrip overflows the
     * buffer, and sendAddReq catches that as a failed send.
     */
    public byte[] createAddDelReq(ArrayList<String> subscribeList, int headertype, int secID, boolean subscribe) {
        ByteBuffer buffer = ByteBuffer.allocate(129).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(toByteArray(headertype, 129));
        // position was just set by toByteArray, so writing continues right after the header's user
        // ID and zero block.
        buffer.position(this.position);
        buffer.put((byte) secID);
        buffer.putInt(-1);
        buffer.put((byte) subscribeList.size());
        // Normally already resolved by the toByteArray call above; this runs again only if that
        // lookup left the ID blank.
        if (userID == null || userID.equalsIgnoreCase("") || userID.equalsIgnoreCase(" ")) {
            if (StatMethod.hasPrefKey(context, StatVar.isSession, StatVar.isSession)) {
                if (StatMethod.getStrPref(context, StatVar.isSession, StatVar.isSession).equalsIgnoreCase("true")) {
                    StatVar.userType = "C";
                } else {
                    StatVar.userType = "G";
                }
            }
            if (StatVar.userType.equalsIgnoreCase("C")) {
                userID = StatMethod.getStrPref(context, StatVar.loginID_pref, StatVar.loginID_pref);
            } else {
                userID = StatMethod.getStrPref(context, StatVar.GuestID_pref, StatVar.GuestID_pref);
            }
            if (userID == null || userID.equalsIgnoreCase("") || userID.equalsIgnoreCase(" ")) {
                sessionTimeOut();
            }
        }
        Log.e("Websokcet_New...UserID", userID);
        byte[] ucc = userID.getBytes();
        buffer.put(ucc);
        int ucc_extra = defaultScripSize - ucc.length;
        if (ucc_extra > 0) {
            byte[] extraUcc = new byte[ucc_extra];
            buffer.put(extraUcc);
        }
        String s = subscribeList.get(0);
        byte[] scripName = s.getBytes();
        buffer.put(scripName);
        int extra = defaultScripSize - scripName.length;
        if (extra > 0) {
            byte[] extraScripName = new byte[extra];
            buffer.put(extraScripName);
        }
        for (int i = 0; i < numberofScrips - subscribeList.size(); i++) {
            byte[] stringbyte = new byte[defaultScripSize];
            buffer.put(stringbyte);
        }
        Log.e("WebsocketNew", "" + buffer.array().length);
        return buffer.array();
    }

    /**
     * Returns "0.00" when no PCLOSE packet has been seen for the key, which the trade parser
     * treats as having no close.
     */
    private String getClosePrice(String key) {
        if (closePriceMap != null && closePriceMap.containsKey(key)) {
            return closePriceMap.get(key);
        }
        return "0.00";
    }

    /**
     * Returns the last price seen for the key, or "0.00" before any trade or ticker packet.
     */
    public String getLTPP(String key) {
        if (ltpMap != null && ltpMap.containsKey(key)) {
            return ltpMap.get(key);
        }
        return "0.00";
    }

    /**
     * Reads packets back to back from one frame until at most one byte remains, setting
     * little-endian order before each header. The size comes from the whole backing array. An
     * exception in one packet is swallowed, and the loop resumes from wherever the position
     * stopped.
     */
    public void parseData(ByteBuffer buffer) {
        try {
            int size = buffer.array().length;
            while (buffer.position() < size - 1) {
                try {
                    readHeader(buffer.order(ByteOrder.LITTLE_ENDIAN));
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Consumes 16 bytes in the order open, close, high, low. The price attached is the last one
     * stored in ltpMap, or "0.00".
     */
    public void parseOHLCPacket(ByteBuffer buffer, String key, int messageType, int secID) {
        try {
            GetSetWebSocket _getSet = new GetSetWebSocket();
            float _openPrice = buffer.getFloat();
            float _closePrice = buffer.getFloat();
            float _highPrice = buffer.getFloat();
            float _lowPrice = buffer.getFloat();

            _getSet.setOpen(_openPrice + "");
            _getSet.setClose(_closePrice + "");
            _getSet.setHigh(_highPrice + "");
            _getSet.setLow(_lowPrice + "");
            _getSet.setLtp(getLTPP(key));

            _getSet.setKey(key);
            _getSet.setType(messageType);
            _getSet.setSecId(secID + "");

            EventBus.getDefault().post(_getSet);
            Log.e("Hub========", "====LTP====" + key + "====" + _openPrice + " " + _closePrice + " " + _highPrice + " " + _lowPrice);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Consumes two floats: the close, then open interest. Only the first close per key is stored,
     * so later close packets do not change what trade packets use. When a last price is known,
     * change and percent are added; for example, last 98 and close 100 give -2.0000 and -2.00.
     */
    public void parseClosedPacket(ByteBuffer buffer, String key, int messageType, int secID) {
        try {
            GetSetWebSocket _getSet = new GetSetWebSocket();
            float closePrice = buffer.getFloat();
            float oi = buffer.getFloat();
            _getSet.setClose(closePrice + "");
            _getSet.setOi(oi + "");
            _getSet.setKey(key);
            _getSet.setType(messageType);
            _getSet.setSecId(secID + "");
            String ltp = getLTPP(key);
            if (!closePriceMap.containsKey(key)) {
                closePriceMap.put(key, closePrice + "");
            }
            double a = Double.parseDouble(ltp);
            double b = Double.parseDouble(_getSet.getClose());
            if (a != 0) {
                double c = a - b;
                _getSet.setLtp(formatter.format(a));
                _getSet.setChange(formatter.format(c));
                double d = c / b;
                d = d * 100;
                _getSet.setPercChng(perCurrFormatter.format(d));
            }
            EventBus.getDefault().post(_getSet);
            Log.e("Hub========", "====CLOSE_PACKET====" + key + "====" + closePrice + " " + oi);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Consumes five floats: last, open, close, high, low. A zero last price leaves change unset,
     * and a zero close reports the percent as 100.00. Example: last 110 and close 100 give 10.0000
     * and 10.00.
     */
    public void parseIndex(ByteBuffer buffer, String key, int messageType, int secID) {
        try {
            GetSetWebSocket _getSet = new GetSetWebSocket();
            float ltp = buffer.getFloat();
            float open = buffer.getFloat();
            float close = buffer.getFloat();
            float high = buffer.getFloat();
            float low = buffer.getFloat();
            _getSet.setLtp(ltp + "");
            _getSet.setOpen(open + "");
            _getSet.setClose(close + "");
            _getSet.setHigh(high + "");
            _getSet.setLow(low + "");
            _getSet.setKey(key);
            _getSet.setSecId(secID + "");
            _getSet.setType(messageType);
            double a = Double.parseDouble(_getSet.getLtp());
            double b = Double.parseDouble(_getSet.getClose());
            if (a != 0) {
                double c = a - b;
                _getSet.setChange(formatter.format(c));
                if (b == 0.0) {
                    _getSet.setPercChng(perCurrFormatter.format(100.0));
                }else {
                    double d = c / b;
                    d = d * 100;
                    _getSet.setPercChng(perCurrFormatter.format(d));
                }
            }
            EventBus.getDefault().post(_getSet);
            Log.e("Hub========", "====INDEX_STRUCT====" + key + "====" + ltp + " " + open + " " + close + " " + high + " " + low);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows a one-button dialog and acts only on its dismissal. It then clears the session and
     * two-factor flags and sends the user to the unlock screen for their simplified-login type
     * when that preference is "Y", or to Login otherwise. A simplified type other than PIN, FIG or
     * PTR leaves the user on the current screen.
     */
    public void sessionTimeOut() {
        try {
            StatUI statUI = new StatUI(context);
            Dialog dialog = statUI.createOneBtnDialog(false, "Your session has been invalidated! Please login again");
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // The flags are saved before navigating, so the next screen starts with the
                // session marked false.
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    StatMethod.savePrefs(context, StatVar.isSession, StatVar.isSession, "false");
                    StatMethod.savePrefs(context, StatVar.twoFAVerify, StatVar.twoFAVerify, "false");
                    if (StatMethod.getStrPref(context, StatVar.isSimplified_pref, StatVar.isSimplified_pref).equalsIgnoreCase("Y")) {
                        switch (StatMethod.getStrPref(context, StatVar.simplifiedType_pref, StatVar.simplifiedType_pref)) {
                            case "PIN":
                                callPin(context);
                                break;
                            case "FIG":
                                callFingerPrint(context);
                                break;
                            case "PTR":
                                callPattern(context);
                                break;
                        }
                    } else {
                        context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Goes straight to the login screen; there is no separate fingerprint step.
     */
    private static void callFingerPrint(Context context) {
        try {
            gotoLogin(context);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the pattern screen with "from" set to "login-splash", finishes the current activity
     * and plays the slide transition.
     */
    private static void callPattern(Context context) {
        try {
            Intent _intent = new Intent(context, PatternCode.class);
            _intent.putExtra("from", "login-splash");
            context.startActivity(_intent);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the PIN screen with "from" set to "login-splash", finishes the current activity and
     * plays the slide transition.
     */
    private static void callPin(Context context) {
        try {
            Intent intent = new Intent(context, PinLock.class);
            intent.putExtra("from", "login-splash");
            context.startActivity(intent);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens Login with "from" set to "StatMethod" and finishes the current activity; it has no try
     * block, so its callers catch its errors.
     */
    private static void gotoLogin(Context context) {
        Intent intent = new Intent(context, Login.class);
        intent.putExtra("from", "StatMethod");
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Codes 4, 5 and 6 get their own labels; every other code falls back to the default label.
     */
    public String getExch(int code) {
        String exch = "NSE";
        switch (code) {
            case 4:
                exch = "BSE";
                break;
            case 5:
                exch = "MCX";
                break;
            case 6:
                exch = "NCDEX";
                break;
        }
        return exch;
    }

    /**
     * Maps codes 2 and 3 to "D" and "C", codes 5 and 6 both to "M", and every other code to "E".
     * readHeader passes the same byte here and to getExch, so one byte sets both parts of the key.
     */
    public String getSeg(int code) {
        String seg = "E";
        switch (code) {
            case 2:
                seg = "D";
                break;
            case 3:
                seg = "C";
                break;
            case 5:
            case 6:
                seg = "M";
                break;
        }
        return seg;
    }
}
