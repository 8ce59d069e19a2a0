// Stand-in for Firebase's analytics connector (analytics is not rebuilt): it holds the three parts
// it is built from.
package com.google.firebase.analytics.connector;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

public class AnalyticsConnectorImpl {

    public final FirebaseApp app;
    public final Context context;
    public final Subscriber subscriber;

    public AnalyticsConnectorImpl(FirebaseApp app, Context context, Subscriber subscriber) {
        this.app = app;
        this.context = context;
        this.subscriber = subscriber;
    }

    public static AnalyticsConnectorImpl getInstance(FirebaseApp app, Context context, Subscriber subscriber) {
        return new AnalyticsConnectorImpl(app, context, subscriber);
    }
}
