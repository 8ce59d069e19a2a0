// Stand-in for Volley's NetworkResponse as the app's request parses it; a is the status code.
package f1;

import com.android.volley.NetworkResponse;

public class k_2 extends NetworkResponse {

    public final int a;

    public k_2(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs,
                response.allHeaders);
        this.a = response.statusCode;
    }
}
