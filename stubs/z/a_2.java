// Stand-in for androidx.core's ContextCompat as the app calls it; hands on to it:
// c(context) whether the context is device-protected storage.
package z;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    public static boolean c(Context context) {
        return ContextCompat.isDeviceProtectedStorage(context);
    }
}
