package velvitro.reader.main.model.network.config;

/**
 * The footer category of the library's configuration, kept by UserPreferences.setFooter.
 */
public class BookCategory {
}
