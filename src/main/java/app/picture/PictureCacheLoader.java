/*
 * Fetches the address set by setSource on an I/O thread and writes the bytes into
 * AppDirectories.getPicturesDir(). setSource must run before load, which returns at once. There is
 * no observeOn, so the callback runs on the background thread.
 */
package app.picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Single;
import rx.schedulers.Schedulers;
import velvitro.reader.utils.AppDirectories;

/**
 * Downloads a picture into the app's pictures folder, under the last part of its address.
 */
public class PictureCacheLoader {

    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public void load(PictureLoadCallback callback) {
        Single.fromCallable(this::download)
                .subscribeOn(Schedulers.io())
                .subscribe(file -> callback.onComplete(), error -> callback.onError(error.getMessage()));
    }

    private File download() throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(source).build()).execute()) {
            if (!response.isSuccessful()) {
                // Non-2xx answers become an IOException, so they reach onError as "HTTP <code>".
                throw new IOException("HTTP " + response.code());
            }
            // The name comes from the final request, after any redirects, and stays
            // percent-encoded. For example, "/img/cover.jpg" gives "cover.jpg", "/img/" gives
            // "img", and "/" splits to an empty array, hence "pictures".
            String[] path = response.request().url().encodedPath().split("/");
            File file = new File(AppDirectories.getPicturesDir(), path.length == 0 ? "pictures" : path[path.length - 1]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The whole body is read into memory, and a file of the same name is overwritten.
                out.write(response.body().bytes());
            }
            return file;
        }
    }
}
