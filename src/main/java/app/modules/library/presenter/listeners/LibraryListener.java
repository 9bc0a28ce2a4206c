package app.modules.library.presenter.listeners;

import app.databinding.search.model.entity.SearchRequest;
import core.data.record.model.entity.Record;
import velvitro.reader.catalogue.model.network.response.FilterSet;

/**
 * Told of the library's changes: a record updated, a search asked for, a filter set returned.
 */
public interface LibraryListener {

    /**
     * A record whose data changed.
     */
    void onItemUpdated(Record item);

    void onEventReceived(SearchRequest event);

    /**
     * A filter set the server returned.
     */
    void onBookReturned(FilterSet returned);
}
