package liveon.does.com.bagbazzaradmin.Server;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * The handler of the app's requests. A timeout, or an error reply with a JSON body, arrives at the
 * JSON-object failure callback; it is passed on to the text failure callback that the screens
 * override, so they close their dialogs and report the error either way.
 */
public class ServerResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }
}
