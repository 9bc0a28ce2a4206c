/*
 * Read-only snapshot of one kind of listening or viewing figures, copied field by field from a
 * MultimediaStatisticEntity when constructed; only getters follow, so fresh figures need a new
 * instance.
 */
package app.core.stats.model;

import app.core.stats.data.local.dao.entity.MultimediaStatisticEntity;

/**
 * A patron's listening or viewing figures of one kind: the last record played and the totals.
 */
public class Statistics {
    private String recordId;
    private String title;
    private long totalReproduced;
    private int totalMedia;
    private boolean completed;

    public Statistics(MultimediaStatisticEntity entity) {
        recordId = entity.getRecordId();
        title = entity.getTitle();
        totalReproduced = entity.getTotalReproduced();
        totalMedia = entity.getTotalMedia();
        // completed is copied as is from the entity's isCompleted, not worked out here.
        completed = entity.isCompleted();
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalReproduced() {
        return totalReproduced;
    }

    public int getTotalMedia() {
        return totalMedia;
    }

    public boolean isCompleted() {
        return completed;
    }
}
