package app.notification;

/**
 * The actions of the library's push notifications that open the app, and their types.
 */
public enum NotificationAction {
    /**
     * The first string is the action and the second its type. The constructor keeps them in that
     * order.
     */
    NOTIFICATION_UNLINKED("notification_unlinked", "unlinked"),
    NOTIFICATION_DOWNLOAD_FILE("notification_download_file", "download_file");

    private final String action;
    private final String type;

    NotificationAction(String action, String type) {
        this.action = action;
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }
}
