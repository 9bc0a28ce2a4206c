package velvitro.reader.galteLix.model.network;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Single;
import velvitro.reader.galteLix.model.network.response.PlaybackSyncResponse;

/**
 * The library server's playback progress of a patron's titles.
 */
public interface PlaybackSyncService {

    /**
     * The leading slash puts the path at the base URL's host root; Retrofit URL-encodes both ids.
     */
    @GET("/opac/api/v2/patrons/{userId}/playback/{mediaId}")
    Single<PlaybackSyncResponse> getProgress(@Path("userId") String userId, @Path("mediaId") String mediaId);
}
