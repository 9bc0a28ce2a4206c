/*
 * Stand-in for the Zendesk Messaging SDK (not served by any registry): opens the messaging
 * screen with the engines and chat options given. Only the members the app calls.
 */
package zendesk.messaging;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;

public class MessagingConfiguration {

    public static class Builder {
        private final List<ChatEngine> engines = new ArrayList<>();

        public Builder withEngines(ChatEngine... engines) {
            this.engines.addAll(Arrays.asList(engines));
            return this;
        }

        public void show(Context context, ChatConfiguration... configurations) {
            // This text exists only in this stub; MessagingActivity shows it as given.
            StringBuilder options = new StringBuilder("engines=" + engines.size());
            for (ChatConfiguration c : configurations) {
                options.append(", preChatForm=").append(c.preChatFormEnabled)
                        .append(", offlineForm=").append(c.offlineFormEnabled)
                        .append(", agentAvailability=").append(c.agentAvailabilityEnabled);
            }
            context.startActivity(new Intent(context, MessagingActivity.class)
                    .putExtra(MessagingActivity.EXTRA_OPTIONS, options.toString()));
        }
    }
}
