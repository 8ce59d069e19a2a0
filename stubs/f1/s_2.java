// Stand-in for Volley's VolleyError as the app's error listener receives it.
package f1;

import com.android.volley.VolleyError;

public class s_2 extends VolleyError {

    public s_2(VolleyError error) {
        super(error);
    }
}
