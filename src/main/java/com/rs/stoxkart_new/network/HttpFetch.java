/*
 * Performs blocking HTTP calls through HttpURLConnection and returns each reply as a string or a
 * decoded Bitmap. Every method opens its own connection, writes the given body for POST calls,
 * reads the whole reply in 1024-character chunks into a StringBuilder, and then converts it.
 * Failures are mostly caught inside the method, so callers get an empty string, a partly read body
 * or null rather than an exception. Only postJsonUrlI passes failure upward, turning interrupted
 * or timed-out I/O into InterruptedException. No state is shared between calls apart from the log
 * tag.
 */
package com.rs.stoxkart_new.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class HttpFetch {
    /**
     * Log tag used by getUrl and postJsonUrlI when they log errors.
     */
    String TAG = "connection.HttpFetch";

    /**
     * Posts jsonObj and expects a reply whose first and last characters wrap an XML document. The
     * text of the first base64Binary element is Base64-decoded into a Bitmap. Any exception gives
     * null, and BitmapFactory also returns null for bytes it cannot decode.
     */
    public Bitmap imageUrl(String link, String jsonObj) {
        StringBuilder response = new StringBuilder();
        try {
            URL obj = new URL(link);
            URLConnection connection = obj.openConnection();
            connection.setConnectTimeout(10000);
            HttpURLConnection con = (HttpURLConnection) connection;
            con.setRequestMethod("POST");

            con.setRequestProperty("content-type", "application/json");
            OutputStreamWriter out = new OutputStreamWriter(
                    con.getOutputStream());
            out.write(jsonObj);
            out.flush();
            // getInputStream sends the request and waits for the reply; an HTTP error status
            // throws here, so the catch returns null.
            if (connection != null && connection.getInputStream() != null) {
                Reader reader = new InputStreamReader(connection.getInputStream(), Charset.defaultCharset());
                BufferedReader br = new BufferedReader(reader);
                int d;
                char[] c = new char[1024];
                while ((d = br.read(c)) != -1) {
                    response.append(c, 0, d);
                }
                br.close();
                String xml = response.toString();
                // Drops the first and last characters, so a reply of "\"<a/>\"" is parsed as <a/>.
                // A reply shorter than two characters makes substring throw, and the method
                // returns null.
                Document doc = StatMethod.getDomElement(xml.substring(1, xml.length() - 1));
                NodeList nodeList = doc.getElementsByTagName("base64Binary");
                // Only the first base64Binary element is used, even if the document holds several.
                byte[] bytes = Base64.decode(StatMethod.getElementValue(nodeList.item(0)), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            }
        } catch (Exception e) {
            System.out.println("Exception----->>>>    " + e);
        }
        return null;
    }

    /**
     * Same POST as imageUrl, but the reply body itself is the Base64 text. Every double quote is
     * removed before decoding, so a reply of "\"XYZ=\"" is decoded as XYZ=. Returns null on any
     * exception.
     */
    public Bitmap imageUrl1(String link, String jsonObj) {
        StringBuilder response = new StringBuilder();
        try {
            URL obj = new URL(link);
            URLConnection connection = obj.openConnection();
            connection.setConnectTimeout(10000);
            HttpURLConnection con = (HttpURLConnection) connection;
            con.setRequestMethod("POST");

            con.setRequestProperty("content-type", "application/json");
            OutputStreamWriter out = new OutputStreamWriter(
                    con.getOutputStream());
            out.write(jsonObj);
            out.flush();
            if (connection != null && connection.getInputStream() != null) {
                // This reader takes no charset argument, so the platform default charset is used
                // to read the reply.
                InputStreamReader ir = new InputStreamReader(connection.getInputStream());
                BufferedReader br = new BufferedReader(ir);
                int d;
                char[] c = new char[1024];
                while ((d = br.read(c)) != -1) {
                    response.append(c, 0, d);
                }
                br.close();
                String xml = response.toString();
                byte[] bytes = Base64.decode(xml.replaceAll("\"", "").getBytes(), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            }
        } catch (Exception e) {
            System.out.println("Exception----->>>>    " + e);
        }
        return null;
    }

    /**
     * Posts jsonObj as JSON and returns the raw reply body. setDoOutput is called before
     * getOutputStream so the connection accepts a body. An IOException, which includes a malformed
     * URL, is caught silently, and the method returns whatever was read before the failure, often
     * an empty string.
     */
    public String postJsonUrl(String link, String jsonObj) {
        HttpURLConnection con;
        StringBuilder response = new StringBuilder();
        try {
            URL obj = new URL(link);
            con = (HttpURLConnection) obj.openConnection();
            con.setRequestProperty("content-type", "application/json");
            con.setRequestProperty("charset", "utf-8");
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // Only the connect phase is limited to 10 seconds; no read timeout is set here.
            con.setConnectTimeout(10000);
            OutputStreamWriter out = new OutputStreamWriter(
                    con.getOutputStream());
            out.write(jsonObj);
            out.flush();
            Reader reader = new InputStreamReader(con.getInputStream(), Charset.defaultCharset());
            BufferedReader br = new BufferedReader(reader);
            int d;
            char[] c = new char[1024];
            while ((d = br.read(c)) != -1) {
                response.append(c, 0, d);
            }
            br.close();
            out.close();
            reader.close();
        } catch (IOException e) {
        }
        return response.toString();
    }

    /**
     * Posts json_string, reads the reply as UTF-8, and passes it through JSONTokener so that a
     * quoted JSON string comes back unquoted and an object comes back re-serialized. A failure
     * before the body is read returns "".
     */
    public String postUrl(String link, String json_string) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn;
        String json = "";
        try {
            URL obj = new URL(link);
            conn = (HttpURLConnection) obj.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("content-type", "application/json");
            OutputStreamWriter out = new OutputStreamWriter(
                    conn.getOutputStream());
            out.write(json_string);
            out.flush();
            // receive response as inputStream
            InputStreamReader inputStream = new InputStreamReader(
                    conn.getInputStream(), "UTF-8");
            BufferedReader br = new BufferedReader(inputStream);
            int d;
            char[] c = new char[1024];
            while ((d = br.read(c)) != -1) {
                sb.append(c, 0, d);
            }
            br.close();
            out.close();
            inputStream.close();
            // convert inputstream to string
            json = sb.toString();
            // If parsing throws, json keeps the raw body assigned just above. For example, a reply
            // of "\"ok\"" returns ok, while a reply that is not JSON is returned unchanged.
            json = new JSONTokener(json).nextValue().toString();

        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Plain GET using the connection's default method. It returns the body, or whatever was read
     * before an exception, which is logged with TAG.
     */
    public String getUrl(String link) {
        StringBuilder sb = new StringBuilder();
        try {
            URL obj = new URL(link);
            // Use the HttpURL instance instead of AbstractInstance
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            if (con != null) {
                con.setConnectTimeout(10000);
            }
            InputStreamReader response_stream = null;
            if (con != null && con.getInputStream() != null) {
                response_stream = new InputStreamReader(con.getInputStream(), Charset.defaultCharset());
                BufferedReader br = new BufferedReader(response_stream);
                int d;
                char[] c = new char[1024];
                while ((d = br.read(c)) != -1) {
                    sb.append(c, 0, d);
                }
                br.close();
            }
            response_stream.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return sb.toString();
    }

    /**
     * Fetches this device's address as plain text from an external lookup endpoint through getUrl
     * and strips every CR and LF, so a reply ending in \r\n comes back without them. getUrl
     * returns "" on failure, so the result is "" in that case.
     */
    public String getMyIP() {
        String ipv6 = "";
        try {
            ipv6 = getUrl("http://ifcfg.me/ip");
            ipv6 = ipv6.replaceAll("\\n", "");
            ipv6 = ipv6.replaceAll("\\r", "");
        } catch (Exception e) {
        }

        return ipv6;
    }

    /**
     * Same as postJsonUrl but takes its connect timeout from StatVar.volleyTimeOut and reports
     * failures differently. A malformed URL is only logged, interrupted I/O is rethrown, and any
     * other IOException is sent to sendCrashlytics before the partial or empty body is returned.
     */
    public String postJsonUrlI(String link, String jsonObj) throws InterruptedException {
        HttpURLConnection con;
        StringBuilder response = new StringBuilder();
        try {
            URL obj = new URL(link);
            con = (HttpURLConnection) obj.openConnection();
            con.setRequestProperty("content-type", "application/json");
            con.setRequestProperty("charset", "utf-8");
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setConnectTimeout(StatVar.volleyTimeOut);
            OutputStreamWriter out = new OutputStreamWriter(
                    con.getOutputStream());
            out.write(jsonObj);
            out.flush();
            Reader reader = new InputStreamReader(con.getInputStream(), Charset.defaultCharset());
            BufferedReader br = new BufferedReader(reader);
            int d;
            char[] c = new char[1024];
            while ((d = br.read(c)) != -1) {
                response.append(c, 0, d);
            }
            br.close();
            out.close();
            reader.close();
        } catch (MalformedURLException e) {
            Log.e(TAG, e.toString());
        } catch (IOException e) {
            // SocketTimeoutException extends InterruptedIOException, so a connect or read timeout
            // also reaches the caller as InterruptedException.
            if (e instanceof InterruptedIOException) {
                throw new InterruptedException();
            }
            StatMethod.sendCrashlytics(e);
        }
        return response.toString();
    }
}
