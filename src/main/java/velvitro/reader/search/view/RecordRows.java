package velvitro.reader.search.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.domain.record.presenter.RecordListAdapter;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import velvitro.reader.main.view.MainView;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;

/**
 * The records of the catalogue, a search or the recommendations in a list: a row reads as title
 * and author, a tap opens the record from the catalogue, and reaching the last rows asks for the
 * next page.
 */
public final class RecordRows {

    private RecordRows() {
    }

    public static RecordListAdapter<Record> attach(RecyclerView list, MainView host, Runnable nextPage) {
        // A one-element array lets the click lambda reach the adapter before that adapter has been
        // assigned.
        RecordListAdapter<Record>[] adapter = new RecordListAdapter[1];
        adapter[0] = new RecordListAdapter<>(R.layout.item_record_row,
                record -> record.getTitle() + " · " + record.getAuthor(),
                position -> host.openRecordItem(adapter[0].getItems().get(position), RecordItem.CATALOG));
        LinearLayoutManager layout = new ActivityLinearLayoutManager(list.getContext());
        list.setLayoutManager(layout);
        list.setAdapter(adapter[0]);
        // With a null nextPage the list shows its rows but never asks for more.
        if (nextPage != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // With 10 rows this fires once row 8 is visible, and it fires again on every
                    // later scroll. nextPage must therefore ignore calls while a page is still
                    // loading.
                    if (layout.findLastVisibleItemPosition() >= adapter[0].getItemCount() - 2) {
                        nextPage.run();
                    }
                }
            });
        }
        return adapter[0];
    }
}
