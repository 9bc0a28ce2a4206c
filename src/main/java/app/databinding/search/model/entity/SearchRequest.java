package app.databinding.search.model.entity;

/**
 * A search of the catalogue. Its fields come with the search screens.
 */
public class SearchRequest {
}
