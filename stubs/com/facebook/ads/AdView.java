// Stand-in for the Facebook Audience Network banner view (ads are not rebuilt): an empty view that
// serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
    }
}
