package velvitro.reader.settings.presenter.adapter.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row of the language picker: the language's name on a radio button, checked for the current
 * language.
 */
public class SettingsLanguageViewHolder extends RecyclerView.ViewHolder {

    AppCompatRadioButton checkLanguageSelect;

    public SettingsLanguageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Holders are reused, so each bind replaces the listener of the language shown before.
     */
    public void bind(String name, boolean selected, View.OnClickListener listener) {
        checkLanguageSelect.setText(name);
        checkLanguageSelect.setChecked(selected);
        checkLanguageSelect.setOnClickListener(listener);
    }
}
