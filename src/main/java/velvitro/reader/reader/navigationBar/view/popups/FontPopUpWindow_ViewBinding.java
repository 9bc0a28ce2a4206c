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

/**
 * Looks up every bound view by id, and fails when binding if one is missing or of the wrong type.
 * Click handlers go through DebouncingOnClickListener, which drops a second click that arrives
 * before the first one is handled.
 */
public class FontPopUpWindow_ViewBinding implements Unbinder {
    public FontPopUpWindow_ViewBinding(final FontPopUpWindow fontPopUpWindow, View view) {
        // The same view supplies both the spinner field and the click target that opens the family
        // list.
        View viewE = Utils.findRequiredView(view, R.id.spinner_font_family, "field 'spinnerFontFamily' and method 'onSpinnerFontFamilyItemSelected'");
        fontPopUpWindow.spinnerFontFamily = Utils.castView(viewE, R.id.spinner_font_family, "field 'spinnerFontFamily'", TextView.class);
        viewE.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onSpinnerFontFamilyItemSelected(view);
            }
        });
        fontPopUpWindow.txtFontType = Utils.findRequiredViewAsType(view, R.id.txtFontType, "field 'txtFontType'", TextView.class);
        fontPopUpWindow.txtFontSize = Utils.findRequiredViewAsType(view, R.id.txtFontSize, "field 'txtFontSize'", TextView.class);
        fontPopUpWindow.txtMargins = Utils.findRequiredViewAsType(view, R.id.txtMargins, "field 'txtMargins'", TextView.class);
        fontPopUpWindow.txtLineSpacing = Utils.findRequiredViewAsType(view, R.id.txtLineSpacing, "field 'txtLineSpacing'", TextView.class);
        fontPopUpWindow.clMain = Utils.findRequiredViewAsType(view, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
        fontPopUpWindow.ivExpand = Utils.findRequiredViewAsType(view, R.id.ivExpand, "field 'ivExpand'", AppCompatImageView.class);
        // Both font size buttons route to onFontClick, which branches on the view id.
        View viewE2 = Utils.findRequiredView(view, R.id.font_down, "field 'buttonFontDown' and method 'onFontClick'");
        fontPopUpWindow.buttonFontDown = Utils.castView(viewE2, R.id.font_down, "field 'buttonFontDown'", AppCompatImageButton.class);
        viewE2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onFontClick(view);
            }
        });
        View viewE3 = Utils.findRequiredView(view, R.id.font_up, "field 'buttonFontUp' and method 'onFontClick'");
        fontPopUpWindow.buttonFontUp = Utils.castView(viewE3, R.id.font_up, "field 'buttonFontUp'", AppCompatImageButton.class);
        viewE3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onFontClick(view);
            }
        });
        fontPopUpWindow.seekBarFontSize = Utils.findRequiredViewAsType(view, R.id.seekBarFontSize, "field 'seekBarFontSize'", SeekBar.class);
        // Both line spacing buttons route to onInterlineClick, which branches on the view id.
        View viewE4 = Utils.findRequiredView(view, R.id.font_interline_down, "field 'buttonInterlineDown' and method 'onInterlineClick'");
        fontPopUpWindow.buttonInterlineDown = Utils.castView(viewE4, R.id.font_interline_down, "field 'buttonInterlineDown'", AppCompatImageButton.class);
        viewE4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onInterlineClick(view);
            }
        });
        View viewE5 = Utils.findRequiredView(view, R.id.font_interline_up, "field 'buttonInterlineUp' and method 'onInterlineClick'");
        fontPopUpWindow.buttonInterlineUp = Utils.castView(viewE5, R.id.font_interline_up, "field 'buttonInterlineUp'", AppCompatImageButton.class);
        viewE5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onInterlineClick(view);
            }
        });
        fontPopUpWindow.seekBarLineSpacing = Utils.findRequiredViewAsType(view, R.id.seekBarLineSpacing, "field 'seekBarLineSpacing'", SeekBar.class);
        // Both margin buttons route to onMarginClick, which branches on the view id.
        View viewE6 = Utils.findRequiredView(view, R.id.font_margin_down, "field 'buttonMarginDown' and method 'onMarginClick'");
        fontPopUpWindow.buttonMarginDown = Utils.castView(viewE6, R.id.font_margin_down, "field 'buttonMarginDown'", AppCompatImageButton.class);
        viewE6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onMarginClick(view);
            }
        });
        View viewE7 = Utils.findRequiredView(view, R.id.font_margin_up, "field 'buttonMarginUp' and method 'onMarginClick'");
        fontPopUpWindow.buttonMarginUp = Utils.castView(viewE7, R.id.font_margin_up, "field 'buttonMarginUp'", AppCompatImageButton.class);
        viewE7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fontPopUpWindow.onMarginClick(view);
            }
        });
        fontPopUpWindow.seekBarMargins = Utils.findRequiredViewAsType(view, R.id.seekBarMargins, "field 'seekBarMargins'", SeekBar.class);
        Context context = view.getContext();
        // Loaded from the view's context so that FontPopUpWindow can pass it to
        // setBackgroundDrawable once binding returns.
        fontPopUpWindow.background = ContextCompat.getDrawable(context, R.drawable.background_floating_pop_up_a);
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
