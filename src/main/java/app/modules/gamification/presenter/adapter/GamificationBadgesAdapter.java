/*
 * RecyclerView adapter that shows one row per entry of a map from badge type to that type's
 * badges. setItems copies the map's entries in the map's insertion order, which becomes the row
 * order. Each bind formats the type and the badge count into one text, and joins the badge names
 * with commas into the other.
 */
package app.modules.gamification.presenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.modules.gamification.network.items.GamificationBadgeItem;
import es.velvitro.mirasur.R;
import gamification.presenter.GamificationPresenter;

/**
 * One row per badge type: the type, how many badges of it the patron has and their names.
 */
public class GamificationBadgesAdapter extends RecyclerView.Adapter<GamificationBadgesAdapter.ViewHolder> {

    private final List<Map.Entry<Integer, List<GamificationBadgeItem>>> items = new ArrayList<>();

    public GamificationBadgesAdapter(GamificationPresenter presenter) {
    }

    public void setItems(LinkedHashMap<Integer, List<GamificationBadgeItem>> badgesByType) {
        items.clear();
        // This does not notify the RecyclerView, so the caller has to call notifyDataSetChanged or
        // a similar method afterwards for the rows to change.
        items.addAll(badgesByType.entrySet());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gamification_badges, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map.Entry<Integer, List<GamificationBadgeItem>> entry = items.get(position);
        List<String> names = new ArrayList<>();
        for (GamificationBadgeItem badge : entry.getValue()) {
            names.add(badge.getName());
        }
        // Example: key 3 holding two badges named A and B fills the type resource with 3 and 2,
        // and sets the names text to "A, B". An empty list gives a count of 0 and an empty names
        // text.
        holder.type.setText(holder.itemView.getContext().getString(R.string.GAMIFICATION_BADGE_TYPE, entry.getKey(), names.size()));
        holder.names.setText(String.join(", ", names));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView names;

        ViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.gamification_badge_type);
            names = view.findViewById(R.id.gamification_badge_names);
        }
    }
}
