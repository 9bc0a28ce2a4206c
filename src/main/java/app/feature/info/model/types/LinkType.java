package app.feature.info.model.types;

import es.velvitro.mirasur.R;

/**
 * The pages about the library and the app that the sign-in screen links to, with the address of
 * each.
 */
public enum LinkType {
    /**
     * The codes 1 to 6 identify each page. url is a string resource id that still has to be
     * resolved to text.
     */
    REGISTER(1, R.string.create_adobe_accountUrl),
    FORGOT_PASSWORD(2, R.string.forgotPasswordUrl),
    ABOUT(3, R.string.aboutUrl),
    PRIVACY(4, R.string.privacyUrl),
    ACCESSIBILITY(5, R.string.accessibilityURL),
    TERMS(6, R.string.termsUrl);

    private final int code;
    private final int url;

    LinkType(int code, int url) {
        this.code = code;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public int getUrl() {
        return url;
    }
}
