package u3;

import android.content.Context;

import p4.d_2;

import s3.c_2;

import y3.e_2;
import y3.i_2;

public final class a_2 implements i_2 {

    public static final i_2 a = new a_2();

    @Override
    public final Object a(e_2 container) {
        // Resolves c_2, Context and d_2 from the container, passed in that order.
        return t3.b_2.a(container.a(c_2.class), container.a(Context.class), container.a(d_2.class));
    }
}
