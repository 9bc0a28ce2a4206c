/*
 * Downloads a resource's file with the caller's Authorization header and extra query parameters.
 * @Streaming keeps Retrofit from buffering the body, so the caller reads the ResponseBody as it
 * arrives and must close it.
 */
package velvitro.reader.record.model.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * The library server's record files: a loan's file, streamed as it arrives.
 */
public interface RecordServices {

    @Streaming
    @GET("/opac/api/v2/resources/{resourceId}/download")
    Call<ResponseBody> downloadResource(@Header("Authorization") String authorization,
                                        @Path("resourceId") String resourceId,
                                        @QueryMap Map<String, String> params);
}
