package velvitro.reader.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;

import velvitro.reader.base.view.App;

/**
 * Glide for the app's context: loads the images of the screens that are not tied to a view.
 */
public class GlideHelper {
    private static GlideHelper instance;

    public static GlideHelper getInstance() {
        if (instance == null) {
            instance = new GlideHelper();
        }
        return instance;
    }

    public RequestManager getRequestManager() {
        return Glide.with(App.getAppContext());
    }

    /**
     * Loads the image at url as a bitmap; the listener hears whether it came.
     */
    public void loadBitmap(String url, RequestListener<Bitmap> listener) {
        getRequestManager().asBitmap().load(url).listener(listener).submit();
    }
}
