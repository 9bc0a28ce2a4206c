/*
 * Looks up a record by id through StatisticsService and returns the service's Single without
 * changing it.
 */
package app.stats.gateway;

import app.stats.service.StatisticsService;
import core.data.record.model.entity.Record;
import rx.Single;

public class StatisticsGateway {

    private final StatisticsService service;

    public StatisticsGateway(StatisticsService service) {
        this.service = service;
    }

    public Single<Record> findRecord(String id) {
        return service.getRecord(id);
    }
}
