package velvitro.reader.findaway.model.network.response;

/**
 * A session of the audiobook service: the key its player plays with.
 */
public class FindawaySession {
    /**
     * FindawayPresenter stores it per patron as the session cookie.
     */
    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
