/*
 * Binds the promo-code field and the footer, and sends clicks on the validate button to
 * onValidateClick. It keeps no references, so unbind leaves the fields and the click listener in
 * place.
 */
package velvitro.reader.signUp.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class ValidateCodeFragment_ViewBinding implements Unbinder {
    public ValidateCodeFragment_ViewBinding(final ValidateCodeFragment target, View view) {
        target.editPromoCode = Utils.findRequiredViewAsType(view, R.id.edit_promo_code, "field 'editPromoCode'", AppCompatEditText.class);
        target.footerLogin = Utils.findRequiredViewAsType(view, R.id.footerLogin, "field 'footerLogin'", AppCompatTextView.class);
        // The button is not stored in a field; only its click listener is set.
        Utils.findRequiredView(view, R.id.button_validate_promo_code, "method 'onValidateClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onValidateClick(v);
            }
        });
    }

    /**
     * Holds no state, so there is nothing to release, and calling this more than once does not
     * throw.
     */
    @Override
    public void unbind() {
    }
}
