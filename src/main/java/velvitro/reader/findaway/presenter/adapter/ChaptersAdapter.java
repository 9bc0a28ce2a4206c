package velvitro.reader.findaway.presenter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import es.velvitro.mirasur.R;
import velvitro.reader.findaway.presenter.adapter.model.ChaptersViewHolder;

/**
 * The chapters or the bookmarks of a player, each row playing from its place when tapped.
 */
public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersViewHolder> {

    /** A chapter (number from 1, its duration) or a bookmark (number 0, its title and time). */
    public static class Row {
        /**
         * 0 marks a bookmark; chapters number from 1.
         */
        final int chapter;
        final String title;
        /**
         * A chapter's duration, or a bookmark's time, in ms.
         */
        final long timeMs;
        /**
         * Runs when the row or its play button is tapped.
         */
        final Runnable onPlay;

        public Row(int chapter, String title, long timeMs, Runnable onPlay) {
            this.chapter = chapter;
            this.title = title;
            this.timeMs = timeMs;
            this.onPlay = onPlay;
        }
    }

    /**
     * Held as given, not copied. Changes to it show only after the adapter is notified.
     */
    private final List<Row> rows;

    public ChaptersAdapter(List<Row> rows) {
        this.rows = rows;
    }

    @NonNull
    @Override
    public ChaptersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChaptersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChaptersViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.bind(row.chapter, row.title, row.timeMs, row.onPlay);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
