package velvitro.reader.catalogue.model.network.response;

/**
 * An entry of the library's catalogue menu, kept by UserPreferences.setCatalog.
 */
public class CatalogItem {
}
