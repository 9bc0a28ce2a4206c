/*
 * Stand-in for the Zendesk Messaging SDK (not served by any registry): the support chat screen.
 * It opens, says which chat was asked for and holds no conversation; there is no chat service
 * here.
 */
package zendesk.messaging;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MessagingActivity extends Activity {

    static final String EXTRA_OPTIONS = "zendesk.messaging.options";

    public static MessagingConfiguration.Builder builder() {
        return new MessagingConfiguration.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Support chat (stand-in): " + getIntent().getStringExtra(EXTRA_OPTIONS));
        setContentView(text);
    }
}
