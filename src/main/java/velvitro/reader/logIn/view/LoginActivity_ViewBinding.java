/*
 * Wires the login screen to its layout. Each view field of LoginActivity is looked up by id, seven
 * clickable views are routed to the activity's onClick, and branding flags and error strings are
 * read from resources once. The constructor needs the layout already in place under source. unbind
 * releases the views and listeners, and a second unbind throws.
 */
package velvitro.reader.logIn.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.CheckBoxTermsAndConditions;
import velvitro.reader.utils.widgets.SpinnerWithTitle;
import velvitro.reader.utils.widgets.TextInputLayoutWithSearchSpinner;
import velvitro.reader.utils.widgets.TextViewWithTitle;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;

    /**
     * The views given listeners, kept so that unbind removes exactly those listeners.
     */
    private View[] clickViews;

    /**
     * source is the root searched. Every lookup here is required, so an id absent from source's
     * layout fails the construction instead of leaving a null field.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // The quoted text names the field only to describe a failed lookup.
        target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", AppCompatImageView.class);
        target.searchableSpinner = Utils.findRequiredViewAsType(source, R.id.searchable_spinner, "field 'searchableSpinner'", TextInputLayoutWithSearchSpinner.class);
        target.inputEdtUserName = Utils.findRequiredViewAsType(source, R.id.input_user_name, "field 'inputEdtUserName'", TextInputLayout.class);
        target.inputEdtPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputEdtPassword'", TextInputLayout.class);
        target.lyUserCredential = Utils.findRequiredViewAsType(source, R.id.ly_user_credential, "field 'lyUserCredential'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", AppCompatEditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", AppCompatEditText.class);
        target.mLibraryName = Utils.findRequiredViewAsType(source, R.id.library_name, "field 'mLibraryName'", TextViewWithTitle.class);
        target.lsLoginOptionsList = Utils.findRequiredViewAsType(source, R.id.login_options_list, "field 'lsLoginOptionsList'", SpinnerWithTitle.class);
        target.containerCheckTerms = Utils.findRequiredView(source, R.id.container_check_terms, "field 'containerCheckTerms'");
        target.chkTerms = Utils.findRequiredViewAsType(source, R.id.chk_terms, "field 'chkTerms'", CheckBoxTermsAndConditions.class);
        target.lstTypeLogin = Utils.findRequiredViewAsType(source, R.id.lst_type_login, "field 'lstTypeLogin'", SpinnerWithTitle.class);
        // The description also names onClick because this view's clicks are sent to that method.
        target.btActivate = Utils.findRequiredViewAsType(source, R.id.bt_activate, "field 'btActivate' and method 'onClick'", AppCompatButton.class);
        target.btAbout = Utils.findRequiredView(source, R.id.bt_about, "field 'btAbout' and method 'onClick'");
        target.btPrivacy = Utils.findRequiredView(source, R.id.bt_privacy, "field 'btPrivacy' and method 'onClick'");
        target.buttonAccessibility = Utils.findRequiredView(source, R.id.button_accessibility, "field 'buttonAccessibility' and method 'onClick'");
        target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister' and method 'onClick'", AppCompatTextView.class);
        target.txForgotPassword = Utils.findRequiredViewAsType(source, R.id.tx_forgot_password, "field 'txForgotPassword' and method 'onClick'", AppCompatButton.class);
        target.btSupport = Utils.findRequiredView(source, R.id.bt_support, "field 'btSupport' and method 'onClick'");
        // This array decides which views call onClick; a new clickable view has to be added here,
        // and unbind clears it through the same array.
        clickViews = new View[]{target.btActivate, target.btAbout, target.btPrivacy, target.buttonAccessibility,
                target.btRegister, target.txForgotPassword, target.btSupport};
        for (View view : clickViews) {
            // DebouncingOnClickListener drops a click that arrives before the previous one has
            // been handled on the main thread, so a quick double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // All routed views share this one handler, which receives the clicked view.
                    target.onClick(clicked);
                }
            });
        }

        // Values come from the source's context as configured at binding time and are not read
        // again later.
        Resources res = source.getContext().getResources();
        target.hasOauthLoginWithGoogle = res.getBoolean(R.bool.hasOauthLoginWithGoogle);
        target.openUrlRequest = res.getBoolean(R.bool.openUrlRequest);
        target.hiddenLibraryList = res.getBoolean(R.bool.hiddenLibraryList);
        target.appName = res.getString(R.string.app_name_branding);
        target.mMaxDevicesErrorMessage = res.getString(R.string.KB_LOGIN_ERROR_KRS4);
        target.mErrorUnexpected = res.getString(R.string.STRING_ERROR_UNEXPECTED);
        target.mErrorNoLibrary = res.getString(R.string.STRING_ERROR_NO_LIBRARY);
        target.mErrorConnectionMessage = res.getString(R.string.STRING_ERROR_CONNECTION);
        target.redirectUri = res.getString(R.string.oauth_redirect_uri);
        target.accessibilityURL = res.getString(R.string.accessibilityURL);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Unbinding twice throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the null check above catches any later call.
        this.target = null;
        // Listeners are removed before the fields are nulled, while clickViews still holds the
        // views.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        // Only the view fields are nulled; the booleans and strings read from resources stay on
        // the target.
        target.appLogo = null;
        target.searchableSpinner = null;
        target.inputEdtUserName = null;
        target.inputEdtPassword = null;
        target.lyUserCredential = null;
        target.scrollView = null;
        target.edtUserName = null;
        target.edtPassword = null;
        target.mLibraryName = null;
        target.lsLoginOptionsList = null;
        target.containerCheckTerms = null;
        target.chkTerms = null;
        target.lstTypeLogin = null;
        target.btActivate = null;
        target.btAbout = null;
        target.btPrivacy = null;
        target.buttonAccessibility = null;
        target.btRegister = null;
        target.txForgotPassword = null;
        target.btSupport = null;
    }
}
