package velvitro.reader.record.model.network.response;

/**
 * Where the opening of a record came from, as the library server records the visit.
 */
public enum RecordItem {
    CATALOG("catalog"),
    EXTERNAL_REQUEST("externalRequest"),
    USER_SCREENS("userScreens"),
    USER_FAVORITES_SCREEN("userFavoritesScreen"),
    RECORD_SCREEN("recordScreen");

    /**
     * The form the server uses for this origin, in camel case, unlike the constant's name.
     * Renaming a constant leaves this value unchanged.
     */
    private final String value;

    RecordItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
