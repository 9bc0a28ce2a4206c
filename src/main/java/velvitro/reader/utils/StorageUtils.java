package velvitro.reader.utils;

import java.io.File;

import velvitro.reader.base.view.App;

/**
 * Where the app keeps its files.
 */
class StorageUtils {

    static File getAppDirectory() {
        // Internal storage private to the app, which is removed with the app.
        return App.getAppContext().getFilesDir();
    }
}
