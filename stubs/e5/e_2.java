// Stand-in for the image loader's configuration; hands on to Universal Image Loader's default one.
package e5;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

    public final ImageLoaderConfiguration configuration;

    public e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static e_2 a(Context context) {
        return new e_2(ImageLoaderConfiguration.createDefault(context));
    }
}
