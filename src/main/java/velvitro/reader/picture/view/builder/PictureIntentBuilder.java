package velvitro.reader.picture.view.builder;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import org.apache.commons.io.FileUtils;

import java.io.IOException;

import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.logging.ErrorLogger;

/**
 * Opens the camera, which saves the patron's picture to the self picture file, or the gallery to
 * pick one; the result comes back to the opening screen as REQUEST_PROFILE.
 */
public class PictureIntentBuilder {

    public static final String ACTION_CAMERA = "action.picture.view.from.camera";

    private final Activity activity;
    private final String action;

    public PictureIntentBuilder(Activity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    public void launch() {
        final Intent intent;
        // Any action other than ACTION_CAMERA opens the gallery.
        if (ACTION_CAMERA.equals(action)) {
            // The camera writes straight to the self picture file. The write grant lets the camera
            // app write through that uri.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, AppDirectories.getFileUri(AppDirectories.getSelfPictureFile()))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Limits the picker to images of any type.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        activity.startActivityForResult(intent, ActivityRequestCodes.REQUEST_PROFILE);
    }

    /**
     * The gallery's result names the picked picture: it is copied to the self picture file, where
     * the camera saves its own, so both are uploaded from there. The camera's result names none.
     */
    public static void keepPicked(Activity activity, Intent data) {
        // Returning here leaves the file the camera wrote untouched.
        if (data == null || data.getData() == null) {
            return;
        }
        try {
            // Replaces any earlier self picture. A failure is logged only, and the screen gets no
            // word of it.
            FileUtils.copyInputStreamToFile(activity.getContentResolver().openInputStream(data.getData()), AppDirectories.getSelfPictureFile());
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
