// Stand-in for the AdMob banner view (ads are not rebuilt): an empty view that serves no ad.
package l1;

import android.content.Context;
import android.view.View;

public class f_2 extends View {

    public String unitId;

    public f_2(Context context) {
        super(context);
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(d_2 request) {
    }
}
