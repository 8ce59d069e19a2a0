// Stand-in for the image loader's display options and their builder; hands on to Universal Image
// Loader. Builder fields: g reset the view before loading, h cache in memory, i cache on disk,
// m consider EXIF, k decoding options.
package e5;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    public final DisplayImageOptions options;

    public c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class b_2 {
        public boolean g, h, i, m;
        public BitmapFactory.Options k = new BitmapFactory.Options();

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder().resetViewBeforeLoading(g).cacheInMemory(h)
                    .cacheOnDisk(i).considerExifParams(m).decodingOptions(k).build());
        }
    }
}
