package velvitro.reader.library.model.network;

import java.util.List;

import core.app.library.model.book.Book;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Single;

/**
 * The library server's loans of a patron: the list the library tab shows, and returning one.
 */
public interface LibraryServices {

    @GET("/opac/api/v2/patrons/{userId}/loans")
    Single<List<Book>> getLoans(@Path("userId") String userId);

    /**
     * A loan is returned by its checkoutId, not its record id; the answer is the returned book.
     */
    @DELETE("/opac/api/v2/patrons/{userId}/loans/{checkoutId}")
    Single<Book> returnLoan(@Path("userId") String userId, @Path("checkoutId") String checkoutId);
}
