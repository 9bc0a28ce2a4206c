/*
 * Stand-in for the Zendesk Chat SDK (not served by any registry): the options a chat is opened
 * with. Only the members the app calls.
 */
package zendesk.chat;

/**
 * Chat options built with the builder; options left unset stay false here, while the Zendesk Chat
 * SDK enables each by default.
 */
public class ChatConfiguration {

    public final boolean preChatFormEnabled;
    public final boolean offlineFormEnabled;
    public final boolean agentAvailabilityEnabled;

    private ChatConfiguration(Builder builder) {
        preChatFormEnabled = builder.preChatFormEnabled;
        offlineFormEnabled = builder.offlineFormEnabled;
        agentAvailabilityEnabled = builder.agentAvailabilityEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean preChatFormEnabled;
        private boolean offlineFormEnabled;
        private boolean agentAvailabilityEnabled;

        public Builder withPreChatFormEnabled(boolean enabled) {
            preChatFormEnabled = enabled;
            return this;
        }

        public Builder withOfflineFormEnabled(boolean enabled) {
            offlineFormEnabled = enabled;
            return this;
        }

        public Builder withAgentAvailabilityEnabled(boolean enabled) {
            agentAvailabilityEnabled = enabled;
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(this);
        }
    }
}
