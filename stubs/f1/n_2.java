// Stand-in for Volley's RequestQueue; hands on to it: a(request) adds the request.
package f1;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class n_2 {

    public final RequestQueue queue;

    public n_2(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(Request<?> request) {
        queue.add(request);
    }
}
