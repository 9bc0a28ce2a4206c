package velvitro.reader.catalogue.model.network.response;

/**
 * A set of the catalogue's search filters. Its fields come with the search screens.
 */
public class FilterSet {
}
