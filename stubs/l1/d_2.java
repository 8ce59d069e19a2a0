// Stand-in for the AdMob ad request (ads are not rebuilt): d_2.a_2().a() builds one; a is the
// request the ads load, here the stand-in itself.
package l1;

public class d_2 {

    public final d_2 a = this;

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
