/*
 * Builds a titled list dialog from a string array and sends the tapped row to one of three
 * callback methods. Cancel only closes the dialog.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;

import es.velvitro.mirasur.R;

/**
 * Asks where the patron's picture comes from (gallery or camera), or deletes it.
 */
public class TakePictureCustomAlertDialogBuilder extends AlertDialogBuilder {

    public interface Callback {
        void pickFromGallery();

        void pickFromCamera();

        void deleteSelfPicture();
    }

    public TakePictureCustomAlertDialogBuilder(Context context, Callback callback) {
        super(context);
        setTitle(R.string.MAIN_PICTURE_TITLE);
        // The first row goes to the gallery and the second to the camera. Every other position
        // deletes the picture, so the array's order must match.
        setItems(R.array.main_picture_options, (dialog, which) -> {
            if (which == 0) {
                callback.pickFromGallery();
            } else if (which == 1) {
                callback.pickFromCamera();
            } else {
                callback.deleteSelfPicture();
            }
        });
        // A null listener only dismisses the dialog.
        setNegativeButton(R.string.REUSABLE_KEY_CANCEL, null);
    }
}
