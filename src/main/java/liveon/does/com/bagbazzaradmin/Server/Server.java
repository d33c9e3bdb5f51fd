package liveon.does.com.bagbazzaradmin.Server;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

/**
 * Every request goes through this one static client, so a timeout or header set by any caller
 * stays in force for all later requests until changed again.
 */
public class Server {

    // The system property bagbazzar.server.url points the app at another backend, such as the
    // stand-in on this machine; the given URL stays the default.
    public static final String BASE_URL = System.getProperty("bagbazzar.server.url", "https://api.shopadmin.example/mmadmin/json_backend.php");
    private final static String TAG = "server";

    private static AsyncHttpClient client = new AsyncHttpClient();
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // The timeout is set again on each call because the shared client keeps whatever value the
        // previous call left.
        client.setTimeout(3000);
        client.get(getAbsoluteUrl(), params, responseHandler);
        Log.d(TAG, getAbsoluteUrl());
    }

    /**
     * SyncHttpClient blocks the calling thread until the handler has run, so this must not be
     * called on the main thread. A request that throws is reported to the handler as a failure.
     */
    public static void postSync(RequestParams params, JsonHttpResponseHandler responseHandler) {
        try {
            SyncHttpClient syncClient = new SyncHttpClient();
            syncClient.post(getAbsoluteUrl(), params, responseHandler);
        } catch (Exception e) {
            responseHandler.sendFailureMessage(0, null, null, e);
        }
    }

    public static void post(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // The client takes any value under 1000 ms as its default of 10 seconds.
        client.setTimeout(10);
        client.post(getAbsoluteUrl(), params, responseHandler);
        Log.d(TAG, getAbsoluteUrl());
    }

    /**
     * Unlike get and post, the request goes to the url given by the caller.
     */
    public static void getPublic(String url,RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(3000);
        client.get(url, params, responseHandler);
        Log.d(TAG, getAbsoluteUrl());
    }

    /**
     * The key stays on the shared client and is sent with every later request from this class.
     */
    public static void setHeader(String key){
        client.addHeader("X-API-KEY", key);
    }

    public static void setContetntType(){
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * Method definition for getting path for service
     *
     * @return the required url
     */
    public static String getAbsoluteUrl() {

        return BASE_URL;
    }
}
