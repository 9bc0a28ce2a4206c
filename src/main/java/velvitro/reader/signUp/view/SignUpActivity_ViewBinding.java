/*
 * Binds the activity's six view fields from its layout by id and forwards register-button clicks
 * to onClickRegister, ignoring a repeat click made while one is still being handled.
 * progressCircular is bound as a plain View, so its type is not checked. unbind clears those
 * fields, detaches the click listener, and throws if it is called again.
 */
package velvitro.reader.signUp.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.CheckBoxTermsAndConditions;
import velvitro.reader.utils.widgets.SpinnerWithTitle;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View viewRegisterButton;

    public SignUpActivity_ViewBinding(final SignUpActivity target, View view) {
        this.target = target;
        target.registerFieldsList = Utils.findRequiredViewAsType(view, R.id.register_fields_list, "field 'registerFieldsList'", RecyclerView.class);
        target.progressCircular = Utils.findRequiredView(view, R.id.progress_circular, "field 'progressCircular'");
        target.registerTypeList = Utils.findRequiredViewAsType(view, R.id.register_library_list, "field 'registerTypeList'", SpinnerWithTitle.class);
        target.acceptTermsAndConditions = Utils.findRequiredViewAsType(view, R.id.accept_terms_and_conditions, "field 'acceptTermsAndConditions'", CheckBoxTermsAndConditions.class);
        // One lookup serves both the registerButton field and the click handler, so a missing id
        // fails with a message naming both.
        View registerButtonView = Utils.findRequiredView(view, R.id.register_button, "field 'registerButton' and method 'onClickRegister'");
        target.registerButton = Utils.castView(registerButtonView, R.id.register_button, "field 'registerButton'", AppCompatButton.class);
        viewRegisterButton = registerButtonView;
        registerButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRegister(v);
            }
        });
        target.footerLogin = Utils.findRequiredViewAsType(view, R.id.footerLogin, "field 'footerLogin'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // A second unbind throws instead of touching the released button.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.registerFieldsList = null;
        target.progressCircular = null;
        target.registerTypeList = null;
        target.acceptTermsAndConditions = null;
        target.registerButton = null;
        target.footerLogin = null;

        // Detaching the listener drops the anonymous class that captures the activity.
        viewRegisterButton.setOnClickListener(null);
        viewRegisterButton = null;
    }
}
