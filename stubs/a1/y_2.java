// Stand-in for Volley's toolbox as the app calls it; hands on to com.android.volley:
// f(Context) a started request queue, a(k_2) the cache entry of a response. When the system
// property fcm.send.url is set, the queue sends requests for the FCM send URL there instead.
package a1;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import f1.k_2;
import f1.n_2;

public class y_2 {

    public static final String FCM_SEND_URL = "https://fcm.googleapis.com/fcm/send";

    public static n_2 f(Context context) {
        final String target = System.getProperty("fcm.send.url");
        return new n_2(Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                return target != null && url.equals(FCM_SEND_URL) ? target : url;
            }
        })));
    }

    public static Cache.Entry a(k_2 response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
