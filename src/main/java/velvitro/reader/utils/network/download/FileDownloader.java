/*
 * Downloads one file at a time over Retrofit and OkHttp into a given destination. The caller first
 * prepares the call with downloadFromUrl or downloadFromRecord, which store the resource,
 * destination and callback in fields, then runs it with start(); cancel() stops it. When a
 * response arrives, its content type is checked, the body is streamed to disk on the io scheduler,
 * the resource's size and format are saved through DownloadRecorder, and the callback is told. The
 * shared OkHttp client carries a ProgressInterceptor, so progress reaches the ProgressListener
 * while the body is written.
 */
package velvitro.reader.utils.network.download;

import android.net.Uri;

import app.databinding.download.manager.data.DownloadRecorder;
import app.databinding.download.manager.data.DownloadableResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import velvitro.reader.record.model.network.RecordServices;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.logging.ErrorLogger;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FileDownloader {
	
    private static final String TAG = "velvitro.reader.utils.network.download.e";
    private final ProgressInterceptor interceptor;
    /**
     * Built lazily by getClient and reused by both service factories, so every request passes
     * through the progress interceptor.
     */
    private OkHttpClient client;
    private Call<ResponseBody> call;
    private DownloadCallback listener;
    private File destination;
    private DownloadableResource resource;
    private boolean checkContentType = false;
    /**
     * True from start until success or a reported error. start does not set it when there is no
     * connection or no call.
     */
    private boolean downloading;
    
	public FileDownloader(ProgressListener progressListener) {
		interceptor = new ProgressInterceptor(progressListener);
	}

    private DownloadService createDownloadService(String url) {
        // Only network URLs get a service; for anything else this returns null and no call is
        // prepared.
        if(ReaderUtils.isNetworkUrl(url)) {
            final Uri uri = Uri.parse(url);
            // The base keeps only the scheme and host, so any port or path is left out of it; the
            // full URL is passed to the service call instead.
            final String baseUrl = uri.getScheme().concat("://").concat(uri.getHost());
            try {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(getClient())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                return retrofit.create(DownloadService.class);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    private RecordServices createRecordService() {
        if (ReaderUtils.isNetworkUrl(UserPreferences.getInstance().getLibraryUrl())) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UserPreferences.getInstance().getLibraryUrl())
                    .client(getClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            return retrofit.create(RecordServices.class);
        }
        return null;
    }
	
	private OkHttpClient getClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.addInterceptor(interceptor);
			builder.retryOnConnectionFailure(true);
			// All three timeouts are 3600 seconds, one hour, so long downloads over slow links are
			// not cut off.
			builder.connectTimeout(3600, TimeUnit.SECONDS);
			builder.readTimeout(3600, TimeUnit.SECONDS);
			builder.writeTimeout(3600, TimeUnit.SECONDS);
			client = builder.build();
		}
		return client;
	}
	
	public void cancel() {
		// Canceling marks the call, so onDownloadError skips the callback. Before any call is
		// prepared, this does nothing.
		if (call != null) call.cancel();
	}

    public void downloadFromUrl(DownloadableResource resource, String url, File destination, DownloadCallback listener) {
        ErrorLogger.log(TAG, "downloadToFile: " + url);
        ErrorLogger.logUrl(url);
        this.resource = resource;
        this.destination = destination;
        this.listener = listener;
        this.checkContentType = true;
        // This only prepares the request; nothing is sent until start().
        DownloadService service = createDownloadService(url);
        if(service!=null){
            call = service.download("",url);
        }
    }

    public void downloadFromRecord(DownloadableResource resource, File destination, DownloadCallback listener) {
        this.resource = resource;
        this.destination = destination;
        this.listener = listener;
        checkContentType = true;
        // The user id and the screen value travel in params, and the OTK token is sent as a Bearer
        // credential.
        Map<String, String> params = new HashMap<>();
        params.put("patronId", UserPreferences.getInstance().getUserId());
        params.put("fromScreen", RecordItem.USER_SCREENS.getValue());
        RecordServices recordServices = createRecordService();
        if (recordServices != null) {
            call = recordServices.downloadResource("Bearer ".concat(UserPreferences.getInstance().getOtkToken()), resource.getResourceId(), params);
        }
    }
	
	/** The address the prepared call asks the server for. */
	public String getUrl() {
		return call == null ? null : call.request().url().toString();
	}

	public boolean isDownloading() {
		return downloading;
	}
	
	public void start() {
        // Without a connection or a prepared call, the listener gets an error at once and
        // downloading is not set.
        if (NetworkUtils.isConnected() && call != null) {
            downloading = true;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ErrorLogger.logResponse(response.raw());
                    String contentType = response.headers().get("Content-type");
                    // A Content-type header that is none of EPUB, PDF, octet-stream, audio or
                    // video counts as an error even on a 2xx status, for example an HTML page. A
                    // missing header skips this check.
                    if (checkContentType && contentType != null && !contentType.contains("epub+zip") &&
                            !contentType.contains("pdf") && !contentType.contains("octet-stream") &&
                            !contentType.contains("audio/") && !contentType.contains("video/")) {
                        try {
                            onDownloadError(new Throwable(response.errorBody() != null ? response.errorBody().string() : ""));
                        } catch (Throwable ignored) {
                            // a failure while reporting the error is dropped
                        }
                    } else if (response.isSuccessful()) {
                        // The body is written on the io scheduler. Errors in this chain are
                        // dropped, since writeToFile reports its own I/O failures through
                        // onDownloadError.
                        Observable.fromCallable(() -> writeBody(response))
                                .flatMap(written -> onBodyWritten(contentType, response, written)).subscribeOn(Schedulers.io())
                                .onErrorResumeNext(throwable -> Observable.empty()).subscribe();
                    } else {
                        try {
                            onDownloadError(new Throwable(response.code() + " : " + response.errorBody().string()));
                        } catch (IOException ignored) {
                            // an unreadable error body is dropped
                        }
                    }
                }

                private Boolean writeBody(Response<ResponseBody> response) throws Exception {
                    return writeToFile(destination, response.body());
                }

                private Observable<Object> onBodyWritten(String contentType, Response<ResponseBody> response, Boolean written) {
                    if (written) {
                        // Without a resource or a content type nothing is recorded, but onSuccess
                        // is still called.
                        if (resource != null && contentType != null) {
                            String format;
                            // epub+zip gives EPUB and pdf gives PDF; octet-stream, audio and video
                            // give an empty string.
                            if (contentType.contains("epub+zip")) {
                                format = "EPUB";
                            } else if (contentType.contains("pdf")) {
                                format = "PDF";
                            } else {
                                format = "";
                            }
                            // OkHttp reports -1 here when the server sent no length.
                            resource.setFileSize(response.body().contentLength());
                            resource.setFormat(format);
                            new DownloadRecorder().save(resource);
                        }
                        listener.onSuccess(resource);
                        downloading = false;
                    }
                    return null;
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable error) {
                    // Failed requests whose URL contains streamId= are stored in preferences as
                    // pending before the error is reported.
                    if (call.request().url().toString().contains("streamId=")) {
                        UserPreferences.getInstance().addPendingRequestResource(call.request().url().toString());
                    }
                    onDownloadError(error);
                }
            });
        } else {
            listener.onError(new Throwable());
        }
	}

    private void onDownloadError(Throwable error) {
        downloading = false;
        // A canceled call ends quietly: downloading is cleared, but neither the logging nor the
        // listener runs.
        if (!call.isCanceled()) {
            ErrorLogger.logError(call.request().url().toString(), error);
            listener.onError(error);
        }
    }

    private boolean writeToFile(File destination, ResponseBody body) {
        try {
            // Missing parent directories are created and any old file is removed first. If the
            // directories cannot be made, opening the output stream throws and the error is
            // reported below.
            if (destination.getParentFile() != null && !destination.getParentFile().exists())
                destination.getParentFile().mkdirs();

            if (destination.exists())
                destination.delete();

            // Both streams are closed on every path. The body is copied in 4096-byte chunks until
            // read returns -1, and each read also drives progress reporting.
            try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(destination)) {

                byte[] buffer = new byte[4096];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }

                os.flush();

                return true;
            }

        } catch (IOException | OutOfMemoryError ex) {
            // OutOfMemoryError is caught along with IOException. Either one is reported to the
            // listener, and returning false keeps the success path from running.
            onDownloadError(ex);
            return false;
        }
    }

}
