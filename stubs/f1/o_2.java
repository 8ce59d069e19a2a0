// Stand-in for Volley's Response and its two listeners: a parsed result with its cache entry.
package f1;

import com.android.volley.Cache;

public class o_2<T> {

    public final T a;
    public final Cache.Entry b;

    public o_2(T result, Cache.Entry cacheEntry) {
        this.a = result;
        this.b = cacheEntry;
    }

    public interface b_2 {
        void a(Object response);
    }

    public interface a_2 {
        void a(s_2 error);
    }
}
