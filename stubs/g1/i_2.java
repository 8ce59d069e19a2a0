// Stand-in for Volley's string request as the app subclasses it; hands on to
// com.android.volley.Request: g() content type, h() headers, f() body, a(k_2) parse.
package g1;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import f1.k_2;
import f1.o_2;
import f1.s_2;

public abstract class i_2 extends Request<String> {

    public final o_2.b_2 listener;

    public i_2(int method, String url, o_2.b_2 listener, final o_2.a_2 errorListener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new s_2(error));
            }
        });
        this.listener = listener;
    }

    public abstract String g();

    public abstract Map<String, String> h();

    public abstract byte[] f();

    public abstract o_2<String> a(k_2 response);

    @Override
    public String getBodyContentType() {
        return g();
    }

    @Override
    public Map<String, String> getHeaders() {
        return h();
    }

    @Override
    public byte[] getBody() {
        return f();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        o_2<String> parsed = a(new k_2(response));
        return Response.success(parsed.a, parsed.b);
    }

    @Override
    protected void deliverResponse(String response) {
        listener.a(response);
    }
}
