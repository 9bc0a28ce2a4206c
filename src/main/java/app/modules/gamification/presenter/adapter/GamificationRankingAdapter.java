/*
 * RecyclerView adapter over a caller-held list of ranking items, one row each. Binding uses the
 * item's three colour strings to paint the row background, the avatar background, and the text of
 * the position, name and points. It shows the position number and the points through the points
 * string resource. The name, or the user id when the name is null, supplies both the name text and
 * the avatar's single letter.
 */
package app.modules.gamification.presenter.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.modules.gamification.network.items.GamificationRankingItem;
import es.velvitro.mirasur.R;

/**
 * The ranking's rows, each in the colours its user chose: the avatar (the name's initial), the
 * name and the points.
 */
public class GamificationRankingAdapter extends RecyclerView.Adapter<GamificationRankingAdapter.ViewHolder> {

    private final List<GamificationRankingItem> rankings;

    public GamificationRankingAdapter(List<GamificationRankingItem> rankings) {
        this.rankings = rankings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gamification_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GamificationRankingItem item = rankings.get(position);
        // Example: with name null and user id "u42", the row shows "u42" and the avatar shows "u".
        // Whichever string is chosen must be non-empty, because substring(0, 1) follows.
        String name = item.getName() == null ? item.getUserId() : item.getName();
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // an unknown string. The avatar, background and text colours must therefore all be valid
        // colour strings before binding.
        int textColor = Color.parseColor(item.getTextColor());
        holder.itemView.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
        holder.position.setText(String.valueOf(item.getPosition()));
        holder.avatar.setText(name.substring(0, 1));
        holder.avatar.setBackgroundColor(Color.parseColor(item.getAvatarColor()));
        holder.name.setText(name);
        holder.points.setText(holder.itemView.getContext().getString(R.string.GAMIFICATION_POINTS, item.getPoints()));
        holder.position.setTextColor(textColor);
        holder.name.setTextColor(textColor);
        holder.points.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView position;
        final TextView avatar;
        final TextView name;
        final TextView points;

        ViewHolder(View view) {
            super(view);
            position = view.findViewById(R.id.gamification_ranking_position);
            avatar = view.findViewById(R.id.gamification_ranking_avatar);
            name = view.findViewById(R.id.gamification_ranking_name);
            points = view.findViewById(R.id.gamification_ranking_points);
        }
    }
}
