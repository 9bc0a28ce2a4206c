/*
 * Runs a popup of reading font settings: family, text size, line spacing and margins, each shown
 * with seek bars and step buttons tinted from the current theme. Every change goes to the shared
 * presenter, and the popup then re-reads the presenter's settings and redraws from them, so the
 * presenter holds the shown values. showAtLocation must run first, because it stores the anchor
 * used to open the family list and loads the first settings. Closing the family list also triggers
 * a reload, and dismissing this popup closes the family list too.
 */
package velvitro.reader.reader.navigationBar.view.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import app.databinding.reader.settings.model.font.FontSettings;

import velvitro.reader.base.view.App;
import velvitro.reader.reader.navigationBar.view.settings.LineSpacing;
import velvitro.reader.reader.navigationBar.view.settings.Margin;
import velvitro.reader.reader.navigationBar.view.settings.TextSize;
import velvitro.reader.utils.widgets.BasePopupWindow;

public class FontPopUpWindow extends BasePopupWindow {
    /**
     * The child list of font families is created once, reused, and shares the same presenter.
     */
    private final FontFamilyWindow familyWindow;
    @BindView(R.id.spinner_font_family)
    TextView spinnerFontFamily;
    @BindView(R.id.txtFontType)
    TextView txtFontType;
    @BindView(R.id.txtFontSize)
    TextView txtFontSize;
    @BindView(R.id.txtMargins)
    TextView txtMargins;
    @BindView(R.id.txtLineSpacing)
    TextView txtLineSpacing;
    @BindView(R.id.clMain)
    ConstraintLayout clMain;
    @BindView(R.id.ivExpand)
    AppCompatImageView ivExpand;
    @BindView(R.id.font_down)
    AppCompatImageButton buttonFontDown;
    @BindView(R.id.font_up)
    AppCompatImageButton buttonFontUp;
    @BindView(R.id.seekBarFontSize)
    SeekBar seekBarFontSize;
    @BindView(R.id.font_interline_down)
    AppCompatImageButton buttonInterlineDown;
    @BindView(R.id.font_interline_up)
    AppCompatImageButton buttonInterlineUp;
    @BindView(R.id.seekBarLineSpacing)
    SeekBar seekBarLineSpacing;
    @BindView(R.id.font_margin_down)
    AppCompatImageButton buttonMarginDown;
    @BindView(R.id.font_margin_up)
    AppCompatImageButton buttonMarginUp;
    @BindView(R.id.seekBarMargins)
    SeekBar seekBarMargins;
    @BindDrawable(R.drawable.background_floating_pop_up_a)
    Drawable background;
    /**
     * Snapshot of the presenter's settings; it is null until showAtLocation and is replaced on
     * each reload, so every tint and refresh method needs it set first.
     */
    FontSettings settings;
    View contentView;
    /**
     * Set in showAtLocation and used to center the family list; it is null before the first show.
     */
    View anchorView;
    FontSettingsPresenter presenter;

    public FontPopUpWindow(Context context, FontSettingsPresenter presenter) {
        super(context);
        this.presenter = presenter;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_font, null, false);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Initial background only; applyBackground later replaces it with the theme's drawable.
        setBackgroundDrawable(background);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }

        setTouchable(true);
        setFocusable(false);
        // Touches outside do not close this popup, unlike the family list.
        setOutsideTouchable(false);
        familyWindow = new FontFamilyWindow(context, presenter);
        // Choosing a family updates the presenter, so reloading on dismiss shows the new family
        // name.
        familyWindow.setOnDismissListener(() -> reloadSettings());
    }

    /**
     * Puts the theme drawable on both the root layout and the window itself, and sets elevation
     * again after the background changes.
     */
    private void applyBackground() {
        clMain.setBackground(settings.theme.getBackgroundDrawable());
        setBackgroundDrawable(settings.theme.getBackgroundDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }
    }

    /**
     * Theme color strings go through Color.parseColor, which throws IllegalArgumentException for a
     * string it cannot parse; the same holds for every tint method below.
     */
    private void tintButtons() {
        buttonFontUp.setColorFilter(Color.parseColor(settings.theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        buttonFontDown.setColorFilter(Color.parseColor(settings.theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        buttonInterlineUp.setColorFilter(Color.parseColor(settings.theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        buttonInterlineDown.setColorFilter(Color.parseColor(settings.theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        buttonMarginUp.setColorFilter(Color.parseColor(settings.theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        buttonMarginDown.setColorFilter(Color.parseColor(settings.theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        ivExpand.setColorFilter(Color.parseColor(settings.theme.getIconColor()), PorterDuff.Mode.SRC_IN);
    }

    private void tintSeekBars() {
        seekBarFontSize.getThumb().setColorFilter(Color.parseColor(settings.theme.getSeekBarColor()), PorterDuff.Mode.SRC_IN);
        seekBarFontSize.getProgressDrawable().setColorFilter(Color.parseColor(settings.theme.getSeekBarColor()), PorterDuff.Mode.SRC_IN);
        seekBarLineSpacing.getThumb().setColorFilter(Color.parseColor(settings.theme.getSeekBarColor()), PorterDuff.Mode.SRC_IN);
        seekBarLineSpacing.getProgressDrawable().setColorFilter(Color.parseColor(settings.theme.getSeekBarColor()), PorterDuff.Mode.SRC_IN);
        seekBarMargins.getThumb().setColorFilter(Color.parseColor(settings.theme.getSeekBarColor()), PorterDuff.Mode.SRC_IN);
        seekBarMargins.getProgressDrawable().setColorFilter(Color.parseColor(settings.theme.getSeekBarColor()), PorterDuff.Mode.SRC_IN);
    }

    private void tintSpinner() {
        spinnerFontFamily.setTextColor(Color.parseColor(settings.theme.getFontFamilyTextColor()));
    }

    private void tintLabels() {
        txtFontType.setTextColor(Color.parseColor(settings.theme.getLabelTextColor()));
        txtFontSize.setTextColor(Color.parseColor(settings.theme.getLabelTextColor()));
        txtMargins.setTextColor(Color.parseColor(settings.theme.getLabelTextColor()));
        txtLineSpacing.setTextColor(Color.parseColor(settings.theme.getLabelTextColor()));
    }

    private void decreaseFontSize() {
        setFontSizeProgress(settings.textSize.getSizeLevel() - 1);
    }

    /**
     * Steps one level down, floored at M_MIN's level. The level is then used as a position in
     * LineSpacing.values(), so spacing levels must equal declaration positions. At M_MIN the step
     * would drop below its level and is clamped back, so the presenter receives M_MIN again.
     */
    private void decreaseLineSpacing() {
        int index = settings.lineSpacing.getSpacingLevel() - 1;
        int minIndex = LineSpacing.M_MIN.getSpacingLevel();
        if (index < minIndex)
            index = minIndex;
        presenter.setLineSpacing(LineSpacing.values()[index]);
    }

    /**
     * Uses the same stepping for margins, floored at M_SMALL's level and mapped through
     * Margin.values() by position.
     */
    private void decreaseMargin() {
        int index = settings.margin.getMarginLevel() - 1;
        int minIndex = Margin.M_SMALL.getMarginLevel();
        if (index < minIndex)
            index = minIndex;
        presenter.setMargin(Margin.values()[index]);
    }

    /**
     * Out-of-range levels are clamped by setFontSizeProgress, so pressing up at the largest size
     * sends the largest size again.
     */
    private void increaseFontSize() {
        setFontSizeProgress(settings.textSize.getSizeLevel() + 1);
    }

    private void increaseLineSpacing() {
        int index = settings.lineSpacing.getSpacingLevel() + 1;
        int maxIndex = LineSpacing.M_MAX.getSpacingLevel();
        if (index > maxIndex)
            index = maxIndex;
        presenter.setLineSpacing(LineSpacing.values()[index]);
    }

    /**
     * Capped at M_LARGE's level, so at the top the presenter receives the same margin again.
     */
    private void increaseMargin() {
        int index = settings.margin.getMarginLevel() + 1;
        int maxIndex = Margin.M_LARGE.getMarginLevel();
        if (index > maxIndex)
            index = maxIndex;
        presenter.setMargin(Margin.values()[index]);
    }

    /**
     * Each refresh installs new listeners, replacing the previous ones because a SeekBar holds one
     * change listener. Progress is used as a position in the matching enum's values(), and the
     * maximums set in refreshValues keep that index within range.
     */
    private void bindSeekBarListeners() {
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Goes through setFontSizeProgress so values at or past either end map to the end
                // sizes.
                setFontSizeProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarLineSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                presenter.setLineSpacing(LineSpacing.values()[progress]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarMargins.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                presenter.setMargin(Margin.values()[progress]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Pushes the settings into the views: the family name, then each bar's maximum before its
     * progress. Setting the maximum first means a progress above the previous maximum is not cut
     * down by the bar.
     */
    private void refreshValues() {
        spinnerFontFamily.setText(settings.fontFamily.getName());
        seekBarFontSize.setMax(TextSize.TS_MEGA_ULTRA_LARGE.getSizeLevel());
        seekBarFontSize.setProgress(settings.textSize.getSizeLevel());
        seekBarLineSpacing.setMax(LineSpacing.M_MAX.getSpacingLevel());
        seekBarLineSpacing.setProgress(settings.lineSpacing.getSpacingLevel());
        seekBarMargins.setMax(Margin.M_LARGE.getMarginLevel());
        seekBarMargins.setProgress(settings.margin.getMarginLevel());
        applyTheme();
        this.bindSeekBarListeners();
    }

    /**
     * Needs anchorView, so it works only after this popup has been shown.
     */
    private void showFamilyWindow() {
        familyWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    private void applyTheme() {
        tintButtons();
        tintLabels();
        applyBackground();
        tintSeekBars();
        tintSpinner();
    }

    /**
     * Maps a level to a TextSize. A level at or below TS_MINIMUM's level gives TS_MINIMUM, one at
     * or above TS_MEGA_ULTRA_LARGE's level gives that size, and anything between is looked up by
     * position in values(). For example, a down click at the smallest size passes one below the
     * minimum level and still yields TS_MINIMUM.
     */
    private void setFontSizeProgress(int progress) {
        if (progress <= TextSize.TS_MINIMUM.getSizeLevel()) {
            presenter.setTextSize(TextSize.TS_MINIMUM);
        } else if (progress >= TextSize.TS_MEGA_ULTRA_LARGE.getSizeLevel()) {
            presenter.setTextSize(TextSize.TS_MEGA_ULTRA_LARGE);
        } else {
            presenter.setTextSize(TextSize.values()[progress]);
        }
    }

    /**
     * Re-reads the presenter's current settings and redraws everything from them; each click
     * handler ends with it so the views follow what the presenter accepted.
     */
    private void reloadSettings() {
        settings = presenter.getSettings();
        refreshValues();
    }

    /**
     * Also closes the family list so it does not stay on screen without this popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        familyWindow.dismiss();
    }

    /**
     * Wired to font_down and font_up; any other id only triggers the reload.
     */
    @OnClick
    void onFontClick(View view) {
        switch (view.getId()) {
            case R.id.font_down:
                decreaseFontSize();
                break;
            case R.id.font_up:
                increaseFontSize();
                break;
        }
        reloadSettings();
    }

    /**
     * Wired to the two line spacing buttons.
     */
    @OnClick
    void onInterlineClick(View view) {
        switch (view.getId()) {
            case R.id.font_interline_down:
                decreaseLineSpacing();
                break;
            case R.id.font_interline_up:
                increaseLineSpacing();
                break;
        }
        reloadSettings();
    }

    /**
     * Wired to the two margin buttons.
     */
    @OnClick
    void onMarginClick(View view) {
        switch (view.getId()) {
            case R.id.font_margin_down:
                decreaseMargin();
                break;
            case R.id.font_margin_up:
                increaseMargin();
                break;
        }
        reloadSettings();
    }

    /**
     * The show is routed through the current activity's UI thread; when already on that thread the
     * runnable runs at once, before the reload.
     */
    @OnClick
    void onFontFamilyClick(View view) {
        App.getCurrentActivity().runOnUiThread(() -> showFamilyWindow());
        reloadSettings();
    }

    /**
     * Shows first, then records the anchor and loads settings so the views match the presenter at
     * the moment of opening.
     */
    @Override
    public void showAtLocation(View anchorView, int gravity, int x, int y) {
        super.showAtLocation(anchorView, gravity, x, y);
        this.anchorView = anchorView;
        settings = presenter.getSettings();
        reloadSettings();
    }
}
