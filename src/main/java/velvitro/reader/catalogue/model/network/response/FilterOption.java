package velvitro.reader.catalogue.model.network.response;

/**
 * An option of a facet: its name, how many records have it and the filter value
 * ("field:value") a search sends to keep them.
 */
public class FilterOption {

    private String name;
    private String value;
    /**
     * Counts the records of the current search, not of the whole catalogue.
     */
    private int count;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
