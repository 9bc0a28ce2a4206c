package velvitro.reader.gamification.model.network;

import com.google.gson.JsonElement;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Single;
import velvitro.reader.gamification.model.network.response.GamificationBadge;
import velvitro.reader.gamification.model.network.response.GamificationColor;
import velvitro.reader.gamification.model.network.response.GamificationMonthlyRanking;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The learning experience on the library's server: a patron's badges, the ranking (all time and
 * this month), the points per activity (all time or of one yyyy-MM month) and each user's colours.
 */
public class GamificationApi {

    public interface GamificationServices {

        @GET("/opac/api/v2/patrons/{userId}/gamification/badges")
        Single<List<GamificationBadge>> getBadges(@Path("userId") String userId);

        @GET("/opac/api/v2/patrons/{userId}/gamification/ranking")
        Single<GamificationMonthlyRanking> getRanking(@Path("userId") String userId);

        /**
         * Returned as raw JSON, not a typed class, so the caller reads the per-activity keys
         * itself.
         */
        @GET("/opac/api/v2/patrons/{userId}/gamification/points")
        Single<JsonElement> getRankingPoint(@Path("userId") String userId);

        /**
         * month is a yyyy-MM month; getRankingPoint gives the all-time points instead.
         */
        @GET("/opac/api/v2/patrons/{userId}/gamification/points/{month}")
        Single<JsonElement> getRankingPointMonth(@Path("userId") String userId, @Path("month") String month);

        /**
         * Under gamification/users, not patrons: this takes any user's id, not only the patron's.
         */
        @GET("/opac/api/v2/gamification/users/{userId}/colors")
        Single<GamificationColor> getColorByUser(@Path("userId") String userId);
    }

    /**
     * Each call creates a new service proxy, so callers can keep one rather than calling this
     * repeatedly.
     */
    public GamificationServices service() {
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(GamificationServices.class);
    }
}
