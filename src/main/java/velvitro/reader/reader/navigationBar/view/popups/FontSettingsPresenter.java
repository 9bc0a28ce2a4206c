/*
 * Loads the font settings once, from a private preferences file that holds them as Gson JSON, and
 * getSettings hands out that same object. Each setter changes one field, writes the whole object
 * back and notifies the listener. Callers share one mutable FontSettings, so a change made through
 * a setter is seen by anyone holding it.
 */
package velvitro.reader.reader.navigationBar.view.popups;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.databinding.reader.settings.model.font.FontSettings;

import velvitro.reader.reader.navigationBar.view.settings.FontFamily;
import velvitro.reader.reader.navigationBar.view.settings.LineSpacing;
import velvitro.reader.reader.navigationBar.view.settings.Margin;
import velvitro.reader.reader.navigationBar.view.settings.TextSize;

/**
 * Keeps the reader's font settings on the device and tells the reader each change, so the shown
 * text takes it at once and the next book opens with it.
 */
public class FontSettingsPresenter {

    public interface Listener {
        void onFontSettingsChanged(FontSettings settings);
    }

    /**
     * A single key holds the whole settings object as JSON.
     */
    private static final String KEY = "font_settings";

    private final SharedPreferences store;
    private final Listener listener;
    private final FontSettings settings;
    private final Gson gson = new Gson();

    public FontSettingsPresenter(Context context, Listener listener) {
        this.store = context.getSharedPreferences("reader", Context.MODE_PRIVATE);
        this.listener = listener;
        String json = store.getString(KEY, null);
        // With nothing stored yet, a fresh FontSettings supplies the defaults.
        this.settings = json == null ? new FontSettings() : gson.fromJson(json, FontSettings.class);
    }

    public FontSettings getSettings() {
        return settings;
    }

    public void setFontFamily(FontFamily fontFamily) {
        settings.fontFamily = fontFamily;
        changed();
    }

    public void setTextSize(TextSize textSize) {
        settings.textSize = textSize;
        changed();
    }

    public void setLineSpacing(LineSpacing lineSpacing) {
        settings.lineSpacing = lineSpacing;
        changed();
    }

    public void setMargin(Margin margin) {
        settings.margin = margin;
        changed();
    }

    private void changed() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the listener runs without waiting on storage.
        store.edit().putString(KEY, gson.toJson(settings)).apply();
        // The listener is told after the store, so the reader always shows what would be loaded
        // next time.
        listener.onFontSettingsChanged(settings);
    }
}
