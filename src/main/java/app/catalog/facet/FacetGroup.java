package app.catalog.facet;

/**
 * A facet of the catalogue search and the items it offers.
 */
public class FacetGroup {

    private final String name;
    private final String key;
    private final FacetItem[] items;

    public FacetGroup(String name, String key, FacetItem[] items) {
        this.name = name;
        this.key = key;
        // The array is kept as given, so later changes by the caller show here.
        this.items = items;
    }
}
