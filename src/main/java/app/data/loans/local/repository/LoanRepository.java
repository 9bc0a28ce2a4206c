package app.data.loans.local.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.app.library.model.book.Book;

/**
 * The patron's loans as the library tab last loaded them, by resource id, so lists can show a title
 * as on loan.
 */
public class LoanRepository {

    private final Map<String, Book> loans = new HashMap<>();

    public synchronized void setLoans(List<Book> books) {
        loans.clear();
        for (Book book : books) {
            loans.put(book.getResourceId(), book);
        }
    }

    public synchronized Book findLoan(String resourceId) {
        return loans.get(resourceId);
    }
}
