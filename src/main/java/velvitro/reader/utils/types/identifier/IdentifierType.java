package velvitro.reader.utils.types.identifier;

import es.velvitro.mirasur.R;

/**
 * What a library identifies its patrons by, as the digits of the identifier field's value say.
 */
public enum IdentifierType {
    CARD(0, R.string.IDENTIFIER_CARD),
    DOCUMENT(1, R.string.IDENTIFIER_DOCUMENT),
    /**
     * The values are not consecutive (EMAIL is 10), so ordinal cannot stand in for value.
     */
    EMAIL(10, R.string.IDENTIFIER_EMAIL);

    private final int value;
    private final int nameRes;

    IdentifierType(int value, int nameRes) {
        this.value = value;
        this.nameRes = nameRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    /**
     * The type with this value; the card number when none has it.
     */
    public static IdentifierType fromValue(int value) {
        for (IdentifierType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Unknown values, negatives included, fall back to CARD instead of failing.
        return CARD;
    }
}
