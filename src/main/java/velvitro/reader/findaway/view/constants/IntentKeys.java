package velvitro.reader.findaway.view.constants;

/**
 * The extras of the audiobook player's intent.
 */
public final class IntentKeys {
    /** The audiobook's id at the audiobook service. */
    public static final String SOURCE_KEY = "findaway_source";

    /**
     * Holds constants only; the private constructor stops instances.
     */
    private IntentKeys() {
    }
}
