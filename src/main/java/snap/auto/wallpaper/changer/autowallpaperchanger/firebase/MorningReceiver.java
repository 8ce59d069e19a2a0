/*
 * Each broadcast makes this receiver send a push message through Volley, by default to the
 * Firebase Cloud Messaging legacy send endpoint. onReceive stores the context first because
 * sendNotification builds its request queue from that field. The JSON body is put together by
 * string concatenation and sent with a JSON content type and an Authorization header. The
 * anonymous StringRequest subclass supplies the body, the headers and a parser that keeps only the
 * HTTP status code, and results and errors are only logged.
 */
package snap.auto.wallpaper.changer.autowallpaperchanger.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MorningReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive and null until then; sendNotification depends on it.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come before sendNotification, which reads this field to build its queue.
        this.context = context;
        sendNotification();
    }

    public void sendNotification() {
        //sending a notification through Firebase Cloud Messaging
        try {
            // A new queue is created on every call, and the request runs asynchronously, so
            // onReceive returns before any reply arrives.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("Title", "Android Volley Demo");
            jsonObject.put("Author", "Sample Author");

            // The data payload carries an empty image, a fixed message and an AnotherActivity
            // value of "True"; the "to" target is concatenated in as text.
            final String mRequestBody = "{ \"data\": {\n" +
                    "    \"image\": \"\",\n" +
                    "    \"message\": \"" + "Click here to change your phone ringtone without have to remember to change your ringtone." + "\",\n" +
                    "    \"AnotherActivity\": \"True\"\n" +
                    "  },\n" +
                    "  \"to\" :\"" + "11" + "" + "\"\n" +
                    "}";

            // The system property fcm.send.url, when set, points the request at another address.
            String url = System.getProperty("fcm.send.url", "https://fcm.googleapis.com/fcm/send");
            // A POST; the reply goes through parseNetworkResponse before onResponse logs it.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEY", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; nothing is retried or reported further here.
                    Log.e("VOLLEY", error.toString());
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Declares the body type that Volley sends with getBody's bytes.
                    return "application/json; charset=utf-8";
                }


                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    // Uses the legacy "key=" authorization scheme; trim strips surrounding
                    // whitespace from the key text.
                    params.put("Authorization", "key=" + "YOUR_FCM_SERVER_KEY".trim());
                    return params;
                }

                @Override
                public byte[] getBody() {
                    try {
                        // The prebuilt body string is encoded as UTF-8 bytes.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        // If UTF-8 encoding fails, the failure is logged and null is returned, so
                        // the request goes out without a body.
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String responseString = "";
                    if (response != null) {
                        // Only the status code is kept, so a 200 reply becomes "200" and the
                        // response body is dropped; a null response gives an empty string.
                        responseString = String.valueOf(response.statusCode);
                    }
                    // Cache headers are still parsed from the same response for Volley's cache
                    // entry.
                    return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                }
            };

            requestQueue.add(stringRequest);
        } catch (JSONException e) {
            // JSONObject.put declares JSONException; when it is thrown the trace is printed and no
            // request is queued.
            e.printStackTrace();
        }
    }
}
