// Stand-in for the broker's binary tick feed (the ws:// URL of network/Service), read by
// websocket/WebSocketNew.
package broker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * WebSocket server on the HTTP port + 1. It reads the app's 83-byte headers and 129-byte add/delete
 * frames (request type, size, user id; then exchange code, -1, count, user id and token) and, for
 * every subscribed "code|token", sends little-endian packets of an 11-byte head (code, token, 0, 0,
 * message type) and the payload WebSocketNew.readHeader decodes. A trade subscription gets close,
 * trade, top bid/ask, LTP, OHLC, circuit limits and 52-week high/low; a depth subscription five
 * depth levels; an index subscription the index packet. Prices start at the data file's and move
 * every half second ({@link #price}, which the polls and order fills read too); deleting a
 * subscription stops its packets.
 */
public final class TickFeed extends WebSocketServer {

    static final int CONNECT = 10, DISCONNECT = 11, ADD_TRADE = 12, DEL_TRADE = 13,
            ADD_MBP = 23, ADD_INDEX = 24, DEL_MBP = 25, DEL_INDEX = 28;
    static final int TRADE = 1, MBP = 2, OHLC = 3, INDEX = 5, TOP_BID_ASK = 6, LTP = 30, CLOSE = 32,
            CIRCUIT = 33, HL52 = 36;
    private static TickFeed feed;

    /** Subscriptions by connection: "code|token" to the add request types (12, 23, 24) held. */
    private final Map<WebSocket, Map<String, Set<Integer>>> subscriptions = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private static volatile int step;

    private TickFeed(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    /** Starts the feed on the port given; called from BrokerServer.start. */
    static synchronized void start(int port) {
        stopFeed();
        feed = new TickFeed(port);
        step = 0;
        feed.start();
        try {
            feed.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        feed.ticker.scheduleAtFixedRate(feed::tick, 500, 500, TimeUnit.MILLISECONDS);
    }

    static synchronized void stopFeed() {
        if (feed != null) {
            feed.ticker.shutdownNow();
            try {
                feed.stop(0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            feed = null;
        }
    }

    /** What the app holds now, over all connections: "code|token:request type" entries. */
    public static Set<String> subscribed() {
        Set<String> all = new TreeSet<>();
        if (feed != null) {
            for (Map<String, Set<Integer>> held : feed.subscriptions.values()) {
                for (Map.Entry<String, Set<Integer>> entry : held.entrySet()) {
                    for (int type : entry.getValue()) {
                        all.add(entry.getKey() + ":" + type);
                    }
                }
            }
        }
        return all;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        subscriptions.put(conn, new ConcurrentHashMap<String, Set<Integer>>());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    /** Locked with tick(), so no packet of a deleted subscription goes out after its delete. */
    @Override
    public synchronized void onMessage(WebSocket conn, ByteBuffer message) {
        ByteBuffer in = message.order(ByteOrder.LITTLE_ENDIAN);
        int type = in.get(0);
        Map<String, Set<Integer>> held = subscriptions.get(conn);
        if (held == null) {
            return;
        }
        if (type == DISCONNECT) {
            held.clear();
            return;
        }
        if (in.limit() < 129) {
            return;
        }
        int code = in.get(83);
        byte[] raw = new byte[20];
        in.position(109);
        in.get(raw);
        String token = new String(raw, StandardCharsets.US_ASCII).trim();
        String key = code + "|" + token;
        JsonObject symbol = BrokerServer.symbol("token", token);
        if (symbol == null) {
            return;
        }
        if (type == ADD_TRADE || type == ADD_MBP || type == ADD_INDEX) {
            Set<Integer> types = held.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
            types.add(type);
            send(conn, code, symbol, type, true);
        } else if (type == DEL_TRADE || type == DEL_MBP || type == DEL_INDEX) {
            Set<Integer> types = held.get(key);
            if (types != null) {
                types.remove(type == DEL_TRADE ? ADD_TRADE : type == DEL_MBP ? ADD_MBP : ADD_INDEX);
                if (types.isEmpty()) {
                    held.remove(key);
                }
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    private synchronized void tick() {
        step++;
        for (Map.Entry<WebSocket, Map<String, Set<Integer>>> conn : subscriptions.entrySet()) {
            for (Map.Entry<String, Set<Integer>> entry : conn.getValue().entrySet()) {
                String[] key = entry.getKey().split("\\|");
                JsonObject symbol = BrokerServer.symbol("token", key[1]);
                for (int type : entry.getValue()) {
                    send(conn.getKey(), Integer.parseInt(key[0]), symbol, type, false);
                }
            }
        }
    }

    /** The packets of one subscription; the first answer to an add also carries the fixed values. */
    private void send(WebSocket conn, int code, JsonObject symbol, int request, boolean first) {
        int token = symbol.get("token").getAsInt();
        float close = symbol.get("close").getAsFloat();
        double now = price(symbol), tick = symbol.get("tick").getAsDouble();
        float ltp = (float) now;
        ByteBuffer out = ByteBuffer.allocate(400).order(ByteOrder.LITTLE_ENDIAN);
        if (request == ADD_INDEX) {
            head(out, code, token, INDEX);
            out.putFloat(ltp).putFloat(close).putFloat(close).putFloat(Math.max(ltp, close)).putFloat(Math.min(ltp, close));
        } else if (request == ADD_MBP) {
            head(out, code, token, MBP);
            for (int i = 0; i < 5; i++) {
                out.putInt(100 * (i + 1)).putInt(120 * (i + 1)).putShort((short) (i + 1)).putShort((short) (i + 2))
                        .putFloat((float) Trading.ticks(now - tick * (i + 1), tick)).putFloat((float) Trading.ticks(now + tick * (i + 1), tick));
            }
        } else {
            if (first) {
                head(out, code, token, CLOSE);
                out.putFloat(close).putFloat(0);
                head(out, code, token, CIRCUIT);
                out.putFloat((float) Scanners.round(close * 1.2)).putFloat((float) Scanners.round(close * 0.8));
                head(out, code, token, HL52);
                out.putFloat((float) Scanners.round(close * 1.25)).putFloat((float) Scanners.round(close * 0.75));
            }
            int volume = 10000 + 25 * step;
            // Trade and update time: seconds since 1980-01-01 00:00 UTC, as WebSocketNew reads them.
            int time = (int) (System.currentTimeMillis() / 1000 - 315532800L);
            head(out, code, token, TRADE);
            out.putFloat(ltp).putShort((short) 25).putInt(volume).putFloat((ltp + close) / 2).putInt(0)
                    .putInt(time).putInt(time);
            head(out, code, token, TOP_BID_ASK);
            out.putInt(volume / 2).putInt(volume / 3).putInt(40).putInt(35).putFloat(ltp).putFloat(ltp);
            head(out, code, token, LTP);
            out.putFloat(ltp);
            head(out, code, token, OHLC);
            out.putFloat(close).putFloat(close).putFloat(Math.max(ltp, close)).putFloat(Math.min(ltp, close));
        }
        out.flip();
        byte[] frame = new byte[out.limit()];
        out.get(frame);
        if (conn.isOpen()) {
            conn.send(frame);
        }
    }

    private static void head(ByteBuffer out, int code, int token, int type) {
        out.put((byte) code).putInt(token).putInt(0).put((byte) 0).put((byte) type);
    }

    /**
     * The scrip's price now, for the feed, the price polls and the order gateway alike: the data
     * file's last price, moved a few ticks up and down as the steps go by (held while
     * market.moving is false).
     */
    static double price(JsonObject symbol) {
        double tick = symbol.get("tick").getAsDouble();
        int[] walk = {0, 1, 3, 2, 4, 1, -1, -3, -2, 0};
        boolean moving = !BrokerServer.str(BrokerServer.data.getAsJsonObject("market"), "moving").equals("false");
        return Trading.ticks(symbol.get("ltp").getAsDouble() + (moving ? walk[step % walk.length] * 10 : 0) * tick, tick);
    }
}
