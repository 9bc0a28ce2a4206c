/*
 * Stand-in for the Zendesk Chat SDK (not served by any registry): the SDK's entry point, which
 * keeps the account key the app initialises it with. Only the members the app calls.
 */
package zendesk.chat;

import android.content.Context;

public class Chat {

    public static final Chat INSTANCE = new Chat();

    private String accountKey;

    public void init(Context context, String accountKey) {
        // Only keeps the key, while the real SDK's init also sets up its chat services.
        this.accountKey = accountKey;
    }
}
