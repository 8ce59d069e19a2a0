package snap.auto.wallpaper.changer.autowallpaperchanger.firebase;

import a1.y_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import f1.k_2;
import f1.n_2;
import f1.o_2;
import f1.s_2;
import f1.t_2;

import g1.i_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On each broadcast, sends one POST to the FCM send endpoint.
 */
public class MorningReceiver extends BroadcastReceiver {
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set before sendNotification, which reads the context from this field.
        this.context = context;
        sendNotification();
    }

    public void sendNotification() {
        //sending a notification through Firebase Cloud Messaging
        try {
            n_2 requestQueue = y_2.f(context);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("Title", "Android Volley Demo");
            jsonObject.put("Author", "Sample Author");

            // The JSON is built by concatenation, so any text spliced into it must not contain
            // unescaped double quotes or newlines.
            final String mRequestBody = "{ \"data\": {\n" +
                    "    \"image\": \"\",\n" +
                    "    \"message\": \"" + "Click here to change your phone ringtone without have to remember to change your ringtone." + "\",\n" +
                    "    \"AnotherActivity\": \"True\"\n" +
                    "  },\n" +
                    "  \"to\" :\"" + "11" + "" + "\"\n" +
                    "}";

            i_2 stringRequest = new i_2(1, "https://fcm.googleapis.com/fcm/send", new o_2.b_2() {
                @Override
                public void a(Object response) {
                    Log.i("VOLLEY", (String) response);
                }
            }, new o_2.a_2() {
                @Override
                public void a(s_2 error) {
                    Log.e("VOLLEY", error.toString());
                }
            }) {
                // Declares UTF-8 JSON, matching the encoding used to turn the body into bytes
                // below.
                @Override
                public String g() {
                    return "application/json; charset=utf-8";
                }


                @Override
                public Map<String, String> h() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Authorization", "key=" + "YOUR_FCM_SERVER_KEY".trim());
                    return params;
                }

                @Override
                public byte[] f() {
                    try {
                        // UTF-8 is a charset every Java platform must support, so the catch branch
                        // is not expected to run; if it did, null is returned.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        Log.wtf("Volley", t_2.a("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8"));
                        return null;
                    }
                }

                @Override
                public o_2<String> a(k_2 response) {
                    // A null response yields an empty string instead of throwing.
                    String responseString = "";
                    if (response != null) {
                        responseString = String.valueOf(response.a);
                    }
                    return new o_2<>(responseString, y_2.a(response));
                }
            };

            requestQueue.a(stringRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
