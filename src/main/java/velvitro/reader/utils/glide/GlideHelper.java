package velvitro.reader.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import velvitro.reader.base.view.App;

/**
 * Loads the app's remote images with Glide.
 */
public class GlideHelper {

    private static GlideHelper instance;

    public static GlideHelper getInstance() {
        if (instance == null) {
            instance = new GlideHelper();
        }
        return instance;
    }

    /**
     * Loads the URL into the view, showing the placeholder meanwhile and on a failure or an empty
     * URL; centerCrop fills the view.
     */
    public void loadImage(String url, ImageView view, int placeholder, boolean centerCrop) {
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholder);
            return;
        }
        com.bumptech.glide.RequestBuilder<?> request = Glide.with(App.getAppContext()).load(url)
                .placeholder(placeholder).error(placeholder);
        (centerCrop ? request.centerCrop() : request).into(view);
    }
}
