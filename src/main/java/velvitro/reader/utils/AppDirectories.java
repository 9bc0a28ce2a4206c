/*
 * Builds every path the app keeps files under, all inside the internal files directory except the
 * external pictures folder. The static initializer runs initDirectories once, on first use of the
 * class. That call creates those folders and the self-picture file, empties and recreates the
 * external pictures folder, and copies the external data folder into internal storage. getFileUri
 * turns any of these files into a content URI through the FileProvider.
 */
package velvitro.reader.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import es.velvitro.mirasur.R;

import java.io.File;
import java.io.IOException;

import velvitro.reader.base.view.App;

import org.apache.commons.io.FileUtils;

public class AppDirectories {

    /**
     * Declared before the static block so it is already set when initDirectories runs, because
     * static initializers run in textual order.
     */
    private static final Context appContext = App.getAppContext();

    static {
        initDirectories();
    }

    /**
     * An IOException from createNewFile or copyDirectory ends the method at that step, so the
     * steps after it are skipped silently.
     */
    public static void initDirectories() {
        try {
            appContext.getFilesDir().mkdirs();

            getResponseDir().mkdirs();

            getFullBookDir().mkdirs();

            getAudioDir().mkdirs();

            getVideoDir().mkdirs();

            getPicturesDir().mkdirs();

            // Needs the pictures folder made just before, or createNewFile throws; an existing
            // picture is left untouched.
            getSelfPictureFile().createNewFile();

            File externalPicturesDir = getExternalPicturesDir();
            if (externalPicturesDir.exists()) {
                ReaderUtils.deleteRecursively(externalPicturesDir);
            }
            externalPicturesDir.mkdirs();

            // migrate the old external data folder into the internal files dir
            File externalFilesDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Android"
                    + File.separator + "data"
                    + File.separator + appContext.getPackageName());
            if (externalFilesDir.exists()) {
                FileUtils.copyDirectory(externalFilesDir, appContext.getFilesDir());
            }
            externalFilesDir.delete();

        } catch (IOException ignore) { }
    }

    /**
     * Removes the files directory last, which also holds the three others. The static block runs
     * once per process, so initDirectories must be called again before anything is written here.
     */
    public static void clearDirectories() {
        ReaderUtils.deleteRecursively(getAudioDir());
        ReaderUtils.deleteRecursively(getResponseDir());
        ReaderUtils.deleteRecursively(getFullBookDir());
        ReaderUtils.deleteRecursively(appContext.getFilesDir());
    }

    public static File getAudioDir() {
        // new File(parent, child) treats a leading separator in child as relative, so this
        // resolves to filesDir/audio like the other getters.
        return new File(appContext.getFilesDir(), File.separator + "audio");
    }

    public static File getResponseDir() {
        return new File(appContext.getFilesDir(), ".response");
    }

    public static File getFullBookDir() {
        return new File(appContext.getFilesDir(), ".full_book");
    }

    public static File getPicturesDir() {
        return new File(appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    public static File getExternalPicturesDir() {
        File pictureFolder;

        pictureFolder = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (pictureFolder == null) {
            pictureFolder = getPicturesDir();
        }
        return pictureFolder;
    }

    public static File getThumbnailDir() {
        return new File(appContext.getFilesDir(), ".thumbnail");
    }

    public static File getSelfPictureFile() {
        return new File(getPicturesDir(), "my_self.jpeg");
    }

    public static File getVideoDir() {
        return new File(appContext.getFilesDir(), File.separator + "video");
    }

    public static Uri getFileUri(File file) {
        return FileProvider.getUriForFile(appContext,
                appContext.getString(R.string.app_file_provider),
                file);
    }
}
