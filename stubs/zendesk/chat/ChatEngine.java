/*
 * Stand-in for the Zendesk Chat SDK (not served by any registry): the chat engine a messaging
 * screen runs. Only the members the app calls.
 */
package zendesk.chat;

public class ChatEngine {

    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
