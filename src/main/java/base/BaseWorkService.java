package base;

import android.app.Service;
import android.content.Intent;

/**
 * A service that can also be handed one piece of work directly.
 */
public abstract class BaseWorkService extends Service {

    public abstract void handleWork(Intent intent);
}
