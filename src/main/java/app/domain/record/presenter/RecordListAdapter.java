/*
 * A RecyclerView adapter used for each list on the record screen, one instance per list. It keeps
 * two copies of the data: setItems fills items, and refresh copies items into shown and tells the
 * list to redraw, so rows change only after refresh. Rows are drawn from shown: a Review fills
 * three views, an image row loads a URL, and any other item shows the text its Label gives.
 */
package app.domain.record.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import es.velvitro.mirasur.R;
import velvitro.reader.record.model.network.response.Review;
import velvitro.reader.utils.glide.GlideHelper;

/**
 * One list of the record screen: texts (details, subjects, branches, related titles,
 * experiences), images or reviews. setItems keeps the items, refresh shows them; a tapped row
 * hands its position to the listener.
 */
public class RecordListAdapter<T> extends RecyclerView.Adapter<RecordListAdapter.Holder> {

    /** What a tapped row does. */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    /** How an item reads in a text row. */
    public interface Label<T> {
        String of(T item);
    }

    private final int layout;
    private final Label<T> label;
    private final OnItemClick listener;
    /**
     * Both lists belong to the adapter; setItems copies the caller's elements in, so later changes
     * to the caller's list do not appear here.
     */
    private final List<T> items = new ArrayList<>();
    private final List<T> shown = new ArrayList<>();

    public RecordListAdapter(int layout, Label<T> label, OnItemClick listener) {
        this.layout = layout;
        this.label = label;
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Returns the live items list, which can differ from the rows on screen until refresh runs.
     */
    public List<T> getItems() {
        return items;
    }

    public void refresh() {
        shown.clear();
        shown.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = shown.get(position);
        View view = holder.itemView;
        // Reviews are checked first, so the label is never used for them.
        if (item instanceof Review) {
            Review review = (Review) item;
            ((TextView) view.findViewById(R.id.review_author)).setText(review.getAuthor());
            ((RatingBar) view.findViewById(R.id.review_rating)).setRating(review.getRating());
            ((TextView) view.findViewById(R.id.review_text)).setText(review.getText());
        } else if (view instanceof ImageView) {
            // The label gives the image URL; this branch needs the row's root to be an ImageView,
            // and any other root must be a TextView for the last branch.
            GlideHelper.getInstance().loadImage(label.of(item), (ImageView) view, R.drawable.acsm_thumbnail, true);
        } else {
            ((TextView) view).setText(label.of(item));
        }
        if (listener != null) {
            // The position is read at tap time, so it follows rows that have moved since binding.
            view.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
