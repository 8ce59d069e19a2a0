// Stand-in for the image loader as the app's adapters call it; hands on to Universal Image
// Loader: a() the instance, a(e_2) init, a(uri, view, c_2) display.
package e5;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    /**
     * Only the first configuration is taken; later ones are ignored.
     */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView imageView, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
