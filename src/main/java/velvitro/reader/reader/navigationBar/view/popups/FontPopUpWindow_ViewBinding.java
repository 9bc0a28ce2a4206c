/*
 * Connects FontPopUpWindow's fields and click handlers to the views in its inflated content. Each
 * id is looked up as required, so a layout missing any of them fails during binding instead of
 * leaving a null field. The six step buttons and the family label get click listeners that forward
 * the clicked view to the window, whose handlers then branch on its id. The background drawable is
 * resolved from the content view's context last.
 */
package velvitro.reader.reader.navigationBar.view.popups;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class FontPopUpWindow_ViewBinding implements Unbinder {
    public FontPopUpWindow_ViewBinding(final FontPopUpWindow fontPopUpWindow, View view) {
        // Looked up once and used twice: cast into the field and given a click listener, which the
        // error message names together.
        View fontFamilyView = Utils.findRequiredView(view, R.id.spinner_font_family, "field 'spinnerFontFamily' and method 'onFontFamilyClick'");
        fontPopUpWindow.spinnerFontFamily = Utils.castView(fontFamilyView, R.id.spinner_font_family, "field 'spinnerFontFamily'", TextView.class);
        // DebouncingOnClickListener drops any click that arrives before the main thread has run
        // its queued re-enable step, which all such listeners share, so rapid repeat taps cause
        // one handler call.
        fontFamilyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onFontFamilyClick(view);
            }
        });
        // Labels, root layout and expand icon are bound only so the window can tint them from the
        // theme.
        fontPopUpWindow.txtFontType = Utils.findRequiredViewAsType(view, R.id.txtFontType, "field 'txtFontType'", TextView.class);
        fontPopUpWindow.txtFontSize = Utils.findRequiredViewAsType(view, R.id.txtFontSize, "field 'txtFontSize'", TextView.class);
        fontPopUpWindow.txtMargins = Utils.findRequiredViewAsType(view, R.id.txtMargins, "field 'txtMargins'", TextView.class);
        fontPopUpWindow.txtLineSpacing = Utils.findRequiredViewAsType(view, R.id.txtLineSpacing, "field 'txtLineSpacing'", TextView.class);
        fontPopUpWindow.clMain = Utils.findRequiredViewAsType(view, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
        fontPopUpWindow.ivExpand = Utils.findRequiredViewAsType(view, R.id.ivExpand, "field 'ivExpand'", AppCompatImageView.class);
        // Both font size buttons share onFontClick, which tells them apart by id.
        View fontDownView = Utils.findRequiredView(view, R.id.font_down, "field 'buttonFontDown' and method 'onFontClick'");
        fontPopUpWindow.buttonFontDown = Utils.castView(fontDownView, R.id.font_down, "field 'buttonFontDown'", AppCompatImageButton.class);
        fontDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onFontClick(view);
            }
        });
        View fontUpView = Utils.findRequiredView(view, R.id.font_up, "field 'buttonFontUp' and method 'onFontClick'");
        fontPopUpWindow.buttonFontUp = Utils.castView(fontUpView, R.id.font_up, "field 'buttonFontUp'", AppCompatImageButton.class);
        fontUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onFontClick(view);
            }
        });
        // Seek bars only get fields here; the window sets their listeners on each refresh.
        fontPopUpWindow.seekBarFontSize = Utils.findRequiredViewAsType(view, R.id.seekBarFontSize, "field 'seekBarFontSize'", SeekBar.class);
        // Both line spacing buttons route to onInterlineClick.
        View interlineDownView = Utils.findRequiredView(view, R.id.font_interline_down, "field 'buttonInterlineDown' and method 'onInterlineClick'");
        fontPopUpWindow.buttonInterlineDown = Utils.castView(interlineDownView, R.id.font_interline_down, "field 'buttonInterlineDown'", AppCompatImageButton.class);
        interlineDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onInterlineClick(view);
            }
        });
        View interlineUpView = Utils.findRequiredView(view, R.id.font_interline_up, "field 'buttonInterlineUp' and method 'onInterlineClick'");
        fontPopUpWindow.buttonInterlineUp = Utils.castView(interlineUpView, R.id.font_interline_up, "field 'buttonInterlineUp'", AppCompatImageButton.class);
        interlineUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onInterlineClick(view);
            }
        });
        fontPopUpWindow.seekBarLineSpacing = Utils.findRequiredViewAsType(view, R.id.seekBarLineSpacing, "field 'seekBarLineSpacing'", SeekBar.class);
        // Both margin buttons route to onMarginClick.
        View marginDownView = Utils.findRequiredView(view, R.id.font_margin_down, "field 'buttonMarginDown' and method 'onMarginClick'");
        fontPopUpWindow.buttonMarginDown = Utils.castView(marginDownView, R.id.font_margin_down, "field 'buttonMarginDown'", AppCompatImageButton.class);
        marginDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onMarginClick(view);
            }
        });
        View marginUpView = Utils.findRequiredView(view, R.id.font_margin_up, "field 'buttonMarginUp' and method 'onMarginClick'");
        fontPopUpWindow.buttonMarginUp = Utils.castView(marginUpView, R.id.font_margin_up, "field 'buttonMarginUp'", AppCompatImageButton.class);
        marginUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onMarginClick(view);
            }
        });
        fontPopUpWindow.seekBarMargins = Utils.findRequiredViewAsType(view, R.id.seekBarMargins, "field 'seekBarMargins'", SeekBar.class);
        Context context = view.getContext();
        // Fills the field that the window's constructor reads right after binding and sets as the
        // popup background.
        fontPopUpWindow.background = ContextCompat.getDrawable(context, R.drawable.background_floating_pop_up_a);
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
