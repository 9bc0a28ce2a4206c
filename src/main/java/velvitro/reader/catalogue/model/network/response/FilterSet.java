package velvitro.reader.catalogue.model.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the catalogue's facets (format, subject...): its title and the options it offers.
 */
public class FilterSet {

    private String title;
    private List<FilterOption> options = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<FilterOption> getOptions() {
        // A null list from the server gives a new empty list. That list is not stored, so anything
        // added to it is lost.
        return options == null ? new ArrayList<>() : options;
    }
}
