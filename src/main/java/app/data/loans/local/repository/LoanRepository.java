package app.data.loans.local.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.app.library.model.book.Book;
import velvitro.reader.base.view.App;
import velvitro.reader.utils.UserPreferences;

/**
 * The patron's loans as the library tab last loaded them, by resource id, so lists can show a title
 * as on loan; kept on the device, so the library tab still lists them offline, beside the free
 * titles downloaded on it.
 */
public class LoanRepository {

    /**
     * Memory only, filled by setLoans, so findLoan returns null until the first load in this
     * process even when getLoans has a stored copy.
     */
    private final Map<String, Book> loans = new HashMap<>();
    private final Gson gson = new Gson();

    private SharedPreferences store() {
        return App.getAppContext().getSharedPreferences("loans", Context.MODE_PRIVATE);
    }

    public synchronized void setLoans(List<Book> books) {
        loans.clear();
        for (Book book : books) {
            loans.put(book.getResourceId(), book);
        }
        // Stored under the patron's id, so each patron on the device keeps a separate list. apply
        // writes to disk in the background.
        store().edit().putString(UserPreferences.getInstance().getUserId(), gson.toJson(books)).apply();
    }

    public synchronized Book findLoan(String resourceId) {
        return loans.get(resourceId);
    }

    /** The patron's loans as last loaded on this device. */
    public synchronized List<Book> getLoans() {
        return read(UserPreferences.getInstance().getUserId());
    }

    public synchronized List<Book> getFreeBooks() {
        // Free titles sit under the patron's id plus ".free", beside the loans key.
        return read(UserPreferences.getInstance().getUserId() + ".free");
    }

    /** A free title joins the patron's kept ones, or leaves them. */
    public synchronized void keepFreeBook(Book book, boolean kept) {
        List<Book> free = getFreeBooks();
        // Removing by id first means keeping a title twice leaves one entry, and unkeeping an
        // absent title changes nothing.
        free.removeIf(other -> other.getId().equals(book.getId()));
        if (kept) {
            free.add(book);
        }
        store().edit().putString(UserPreferences.getInstance().getUserId() + ".free", gson.toJson(free)).apply();
    }

    private List<Book> read(String key) {
        // A patron with nothing stored reads "[]", an empty list.
        return gson.fromJson(store().getString(key, "[]"), new TypeToken<List<Book>>() {}.getType());
    }
}
