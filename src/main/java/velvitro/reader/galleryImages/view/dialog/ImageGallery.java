/*
 * Keeps the current index and reloads the same ImageView through Glide on each tap, so the dialog
 * uses one view for the whole list.
 */
package velvitro.reader.galleryImages.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import es.velvitro.mirasur.R;
import velvitro.reader.utils.glide.GlideHelper;

/**
 * A full-screen gallery of a record's images: a tap shows the next one, after the last it closes.
 */
public class ImageGallery extends Dialog {

    private final List<String> images;
    private int position;
    private final ImageView image;

    public ImageGallery(Context context, List<String> images, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.images = images;
        this.position = position;
        image = new ImageView(context);
        image.setOnClickListener(v -> next());
        setContentView(image);
        showImage();
    }

    private void next() {
        // Increments before testing. With three images and position 2, a tap makes it 3, which is
        // not below the size, so the dialog closes.
        if (++position < images.size()) {
            showImage();
        } else {
            dismiss();
        }
    }

    private void showImage() {
        // An index past the end passes null instead of calling get, which would throw.
        GlideHelper.getInstance().loadImage(position < images.size() ? images.get(position) : null, image, R.drawable.acsm_thumbnail, false);
    }
}
