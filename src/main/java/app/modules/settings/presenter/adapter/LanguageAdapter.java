/*
 * RecyclerView adapter over two parallel string arrays from resources: language codes and their
 * display names. Index i of one array must match index i of the other, and there must be at least
 * as many names as codes. Each row is marked when its code equals the language code stored in
 * UserPreferences.
 */
package app.modules.settings.presenter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.navigation.BaseActivity;
import es.velvitro.mirasur.R;
import velvitro.reader.settings.presenter.adapter.model.SettingsLanguageViewHolder;
import velvitro.reader.utils.UserPreferences;

/**
 * The languages the app can be shown in; choosing one tells the screen (onLanguageChanged).
 */
public class LanguageAdapter extends RecyclerView.Adapter<SettingsLanguageViewHolder> {

    private final BaseActivity activity;
    private final String[] codes;
    private final String[] names;

    public LanguageAdapter(BaseActivity activity) {
        this.activity = activity;
        this.codes = activity.getResources().getStringArray(R.array.language_codes);
        this.names = activity.getResources().getStringArray(R.array.language_names);
    }

    @NonNull
    @Override
    public SettingsLanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingsLanguageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsLanguageViewHolder holder, int position) {
        String code = codes[position];
        // The tap handler reads the preference again at tap time. Only a code that differs from
        // the current one reaches onLanguageChanged, and every tap redraws all rows so the mark
        // follows the stored language.
        holder.bind(names[position], code.equals(UserPreferences.getInstance().getLanguageCode()), view -> {
            if (!code.equals(UserPreferences.getInstance().getLanguageCode())) {
                activity.onLanguageChanged(code);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return codes.length;
    }
}
