package velvitro.reader.findaway.model.network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Single;
import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.findaway.model.network.response.FindawaySession;

/**
 * The audiobook's resources, from the library, and a session, from the audiobook service.
 */
public interface FindawayNetworkService {
    /**
     * No leading "/", so the path is added to the base URL's own path.
     */
    @GET("opac/api/v2/audiobooks/{id}")
    Single<Audiobook> getFindawayResources(@Path("id") String id);

    /**
     * Goes to the audiobook service, not to the library.
     */
    @POST("v4/sessions")
    Single<FindawaySession> getFindawaySession(@Body FindawaySessionRequest request);
}
