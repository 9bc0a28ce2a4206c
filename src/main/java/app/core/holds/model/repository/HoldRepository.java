package app.core.holds.model.repository;

import java.util.HashMap;
import java.util.Map;

import velvitro.reader.holds.model.network.response.HoldItem;

/**
 * The holds the app placed in this run, by resource id, so lists can show a title as on hold.
 */
public class HoldRepository {

    private final Map<String, HoldItem> holds = new HashMap<>();

    /**
     * A later hold for the same id replaces the earlier one. The map lives in memory only.
     */
    public synchronized void saveHold(String resourceId, HoldItem hold) {
        holds.put(resourceId, hold);
    }

    public synchronized HoldItem findHold(String resourceId) {
        // null when no hold was saved for that id in this run.
        return holds.get(resourceId);
    }
}
