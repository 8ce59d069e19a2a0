// Stand-in for the Firebase component that u3.a_2 builds (analytics is not rebuilt): it holds
// the three parts it is built from.
package t3;

import android.content.Context;

import p4.d_2;

import s3.c_2;

public class b_2 {

    public final c_2 a;
    public final Context b;
    public final d_2 c;

    public b_2(c_2 a, Context b, d_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static b_2 a(c_2 a, Context b, d_2 c) {
        return new b_2(a, b, c);
    }
}
