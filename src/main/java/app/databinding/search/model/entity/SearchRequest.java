package app.databinding.search.model.entity;

/**
 * A search of the catalogue: words, a subject or an author, and the facet filters
 * ("field:value", comma-joined) that narrow it. The title is what the results screen shows.
 */
public class SearchRequest {

    private final String title;
    private final String query;
    private final String subject;
    private final String author;
    private final String filters;

    public SearchRequest(String title, String query, String subject, String author, String filters) {
        this.title = title;
        this.query = query;
        this.subject = subject;
        this.author = author;
        this.filters = filters;
    }

    public String getTitle() {
        return title;
    }

    public String getQuery() {
        return query;
    }

    public String getSubject() {
        return subject;
    }

    public String getAuthor() {
        return author;
    }

    public String getFilters() {
        return filters;
    }

    /** The same search narrowed by other filters. */
    public SearchRequest withFilters(String filters) {
        // Keeps title, words, subject and author and changes only the filters; this request stays
        // as it was.
        return new SearchRequest(title, query, subject, author, filters);
    }

    /** Tells searches apart: two requests with the same key give the same results. */
    public String getKey() {
        // The title is left out, so requests differing only in title share a key. Null parts
        // appear as "null": a query of "cats" alone gives "cats|null|null|null".
        return query + "|" + subject + "|" + author + "|" + filters;
    }
}
