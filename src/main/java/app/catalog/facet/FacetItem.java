package app.catalog.facet;

import java.util.List;

/**
 * One choice of a facet: its label, how many records it holds, and the index values it filters on.
 */
public class FacetItem {

    private final String name;
    private final int count;
    private final List<String> values;

    public FacetItem(String name, int count, List<String> values) {
        this.name = name;
        this.count = count;
        // The list is kept as passed, not copied, so later changes by the caller show here.
        this.values = values;
    }
}
