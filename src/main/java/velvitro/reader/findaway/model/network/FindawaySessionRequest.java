package velvitro.reader.findaway.model.network;

/**
 * Asks the audiobook service for a session of an account.
 */
public class FindawaySessionRequest {
    private final String accountId;

    public FindawaySessionRequest(String accountId) {
        this.accountId = accountId;
    }
}
