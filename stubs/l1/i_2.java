// Stand-in for the AdMob interstitial (ads are not rebuilt): it serves no ad, so a load reports
// "No fill" to the listener, b() (loaded) stays false and c() (show) does nothing. a is the ad
// the app loads and shows through; here the stand-in itself.
package l1;

import android.content.Context;

public class i_2 {

    public final i_2 a = this;
    public String unitId;
    public Listener listener;

    public i_2(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(Listener listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        if (listener != null) {
            listener.onAdFailedToLoad("No fill");
        }
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }

    public interface Listener {
        void onAdClosed();

        void onAdFailedToLoad(String error);
    }
}
