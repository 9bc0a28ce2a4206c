/*
 * RecyclerView adapter with one row per GamificationStat in the list it was given. Each row shows
 * the stat's name and its points, formatted through the points string resource. The list is kept
 * by reference rather than copied, so changes the caller makes to it appear once the caller
 * notifies the adapter.
 */
package app.modules.gamification.presenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import es.velvitro.mirasur.R;
import velvitro.reader.gamification.model.network.response.GamificationStat;

/**
 * The points of each activity.
 */
public class GamificationPointsAdapter extends RecyclerView.Adapter<GamificationPointsAdapter.ViewHolder> {

    private final List<GamificationStat> stats;

    public GamificationPointsAdapter(List<GamificationStat> stats) {
        this.stats = stats;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gamification_points, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GamificationStat stat = stats.get(position);
        holder.name.setText(stat.getName());
        // getString fills the resource's placeholder with the stat's points. The ranking rows use
        // the same resource, so points read alike on both screens.
        holder.points.setText(holder.itemView.getContext().getString(R.string.GAMIFICATION_POINTS, stat.getPoints()));
    }

    @Override
    public int getItemCount() {
        return stats.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView points;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.gamification_stat_name);
            points = view.findViewById(R.id.gamification_stat_points);
        }
    }
}
