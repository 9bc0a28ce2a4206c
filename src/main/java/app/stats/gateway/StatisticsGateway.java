package app.stats.gateway;

import app.stats.service.StatisticsService;
import app.core.record.model.entity.Record;
import m.i_2;

/**
 * Thin wrapper that passes record lookups straight to StatisticsService.
 */
public class StatisticsGateway {

    private final StatisticsService service;

    public StatisticsGateway(StatisticsService service) {
        this.service = service;
    }

    public i_2<Record> findRecord(String id) {
        return service.getRecord(id);
    }
}
