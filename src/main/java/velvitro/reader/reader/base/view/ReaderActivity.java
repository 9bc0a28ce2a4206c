/*
 * Opens the book file named in the launching intent, then styles it from the stored font settings.
 * The font button shows or hides the settings popup above the navigation bar, and each change made
 * in the popup comes back through onFontSettingsChanged. openedAt is set only after the book
 * opens, and onDestroy saves a reading event only when it is set, so a book that failed to open
 * records nothing.
 */
package velvitro.reader.reader.base.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import java.io.File;

import org.koin.java.KoinJavaComponent;

import app.core.stats.model.StatisticEvent;
import app.databinding.reader.settings.model.font.FontSettings;
import app.stats.service.StatisticsService;
import app.ui.navigation.BaseActivity;

import es.velvitro.mirasur.R;

import readerengine.BookView;
import rx.schedulers.Schedulers;

import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.reader.navigationBar.view.popups.FontPopUpWindow;
import velvitro.reader.reader.navigationBar.view.popups.FontSettingsPresenter;

/**
 * The e-book reader: shows a downloaded book in the rendering engine, in the font settings the
 * patron chose; its navigation bar opens the font settings. A book it cannot open closes it with
 * the book error result; closing a book adds the time read and the pages reached to the patron's
 * statistics.
 */
public class ReaderActivity extends BaseActivity implements FontSettingsPresenter.Listener {

    /**
     * Path of the book file; onCreate opens it as a java.io.File.
     */
    public static final String EXTRA_FILE_PATH = "reader_file_path";
    /** The record of the book. */
    public static final String EXTRA_BOOK_ID = "reader_book_id";
    public static final String EXTRA_TITLE = "reader_title";

    /**
     * Assigned in onCreate before any other method reads it.
     */
    private BookView bookView;
    private FontPopUpWindow fontPopup;
    /**
     * Time the book opened, in epoch milliseconds. It stays 0 when the open failed, and onDestroy
     * checks that.
     */
    private long openedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        setupToolbar(getIntent().getStringExtra(EXTRA_TITLE), true);
        bookView = findViewById(R.id.reader_book);
        // On failure the book's record id goes back under request_error_book, so the caller knows
        // which book failed. The early return leaves fontPopup null and openedAt 0, and onDestroy
        // tests both.
        if (!bookView.open(new File(getIntent().getStringExtra(EXTRA_FILE_PATH)))) {
            setResult(ActivityRequestCodes.RESULT_BOOK_ERROR,
                    new Intent().putExtra("request_error_book", getIntent().getStringExtra(EXTRA_BOOK_ID)));
            finish();
            return;
        }
        // Replaces the error result, so a book that opened ends with RESULT_OK.
        setResult(RESULT_OK);
        openedAt = System.currentTimeMillis();
        FontSettingsPresenter fontSettings = new FontSettingsPresenter(this, this);
        // Applies the saved settings once by hand, because the presenter calls the listener only
        // on later changes.
        onFontSettingsChanged(fontSettings.getSettings());
        fontPopup = new FontPopUpWindow(this, fontSettings);
        // The method reference passes the tapped button, which toggleFontSettings does not use.
        findViewById(R.id.reader_font).setOnClickListener(this::toggleFontSettings);
    }

    private void toggleFontSettings(View button) {
        if (fontPopup.isShowing()) {
            fontPopup.dismiss();
        } else {
            View bar = findViewById(R.id.reader_navigation_bar);
            // With Gravity.BOTTOM, the y offset of the bar's height lifts the popup so it sits
            // just above the bar instead of over it.
            fontPopup.showAtLocation(bar, Gravity.BOTTOM, 0, bar.getHeight());
        }
    }

    @Override
    public void onFontSettingsChanged(FontSettings settings) {
        // Margins are stored in dp, and multiplying by density gives pixels: at density 2.0, a 24
        // dp margin is round(48.0) = 48 px.
        int margin = Math.round(settings.margin.getSize() * getResources().getDisplayMetrics().density);
        bookView.setStyle(settings.fontFamily.getTypeface(), settings.textSize.getSize(),
                settings.lineSpacing.getMultiplier(), margin,
                Color.parseColor(settings.theme.getTextColor()), Color.parseColor(settings.theme.getBackgroundColor()));
    }

    @Override
    protected void onDestroy() {
        if (fontPopup != null) {
            fontPopup.dismiss();
        }
        // Only a book that opened has a start time, so a failed open skips the statistics.
        if (openedAt > 0) {
            StatisticsService statistics = KoinJavaComponent.get(StatisticsService.class);
            StatisticEvent event = new StatisticEvent(
                    getIntent().getStringExtra(EXTRA_BOOK_ID), getIntent().getStringExtra(EXTRA_TITLE), openedAt);
            event.setPages(bookView.getPage());
            event.setTotalPages(bookView.getPageCount());
            // The save runs on an IO thread. Its result is ignored and a failure is only printed.
            statistics.saveEventReaderStatistic(event)
                    .subscribeOn(Schedulers.io()).subscribe(saved -> { }, Throwable::printStackTrace);
        }
        super.onDestroy();
    }
}
