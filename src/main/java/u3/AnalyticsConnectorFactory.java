/*
 * Firebase component factory that builds the analytics connector by taking FirebaseApp, Context
 * and Subscriber from the component container and passing them to
 * AnalyticsConnectorImpl.getInstance. INSTANCE is a single shared factory.
 */
package u3;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.events.Subscriber;

public final class AnalyticsConnectorFactory implements ComponentFactory<Object> {

    public static final ComponentFactory<Object> INSTANCE = new AnalyticsConnectorFactory();

    @Override
    public final Object create(ComponentContainer container) {
        // Resolves FirebaseApp, Context and Subscriber from the container, passed in that order.
        return AnalyticsConnectorImpl.getInstance(container.get(FirebaseApp.class), container.get(Context.class), container.get(Subscriber.class));
    }
}
