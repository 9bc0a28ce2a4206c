package velvitro.reader.utils.network.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A file at a full URL, streamed as it arrives.
 */
public interface DownloadService {

    @Streaming
    @GET
    Call<ResponseBody> download(@Header("Authorization") String authorization, @Url String url);
}
