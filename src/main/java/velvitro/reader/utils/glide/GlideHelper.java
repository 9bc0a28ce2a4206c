package velvitro.reader.utils.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;

import velvitro.reader.base.view.App;

/**
 * Loads the app's remote images with Glide, into a view or, for the screens that are not tied to
 * one, as bitmaps.
 */
public class GlideHelper {

    private static GlideHelper instance;

    /**
     * Created on first call and kept for the life of the process.
     */
    public static GlideHelper getInstance() {
        if (instance == null) {
            instance = new GlideHelper();
        }
        return instance;
    }

    public RequestManager getRequestManager() {
        // Bound to the application context, so loads are not cancelled when a screen closes.
        return Glide.with(App.getAppContext());
    }

    /**
     * Loads the image at url as a bitmap; the listener hears whether it came.
     */
    public void loadBitmap(String url, RequestListener<Bitmap> listener) {
        // submit() loads with no target: the bitmap reaches the caller only through the listener.
        getRequestManager().asBitmap().load(url).listener(listener).submit();
    }

    /**
     * Loads the URL into the view, showing the placeholder meanwhile and on a failure or an empty
     * URL; centerCrop fills the view.
     */
    public void loadImage(String url, ImageView view, int placeholder, boolean centerCrop) {
        // A null or empty url never reaches Glide.
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholder);
            return;
        }
        com.bumptech.glide.RequestBuilder<?> request = getRequestManager().load(url)
                .placeholder(placeholder).error(placeholder);
        (centerCrop ? request.centerCrop() : request).into(view);
    }

    /**
     * Glide keeps no entry by address that could go alone, so every image held in memory goes and
     * the next load of path reads it again.
     */
    public void clearCache(String path) {
        // path is not used. Glide requires this call on the main thread, and the disk cache is
        // left as it is.
        Glide.get(App.getAppContext()).clearMemory();
    }
}
