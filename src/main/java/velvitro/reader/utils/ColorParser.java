package velvitro.reader.utils;

/**
 * Colour parts given in hex.
 */
class ColorParser {

    /**
     * The alpha byte as a fraction: "FF" is 1, "80" about 0.5.
     */
    static float hexToAlpha(String hex) {
        // Values above FF give more than 1, and text that isn't hex throws NumberFormatException.
        return Integer.parseInt(hex, 16) / 255f;
    }
}
