/*
 * Shows the promo-code input panel inside the sign-up activity. The fragment sends the entered
 * code to its host through SignUpView and shows the configured footer.
 */
package velvitro.reader.signUp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.utils.UserPreferences;

public class ValidateCodeFragment extends BaseFragment {

    @BindView(R.id.edit_promo_code)
    AppCompatEditText editPromoCode;
    @BindView(R.id.footerLogin)
    AppCompatTextView footerLogin;
    private SignUpView signUpView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SignUpView, or this cast throws ClassCastException on
        // attach.
        signUpView = (SignUpView) context;
    }

    @OnClick(R.id.button_validate_promo_code)
    public void onValidateClick(View v){
        // The text is sent exactly as typed, with no trimming; an empty field sends an empty
        // string.
        signUpView.validatePromoCode(editPromoCode.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_promotional_code, container, false);
        ButterKnife.bind(this, contentView);

        // The same footer rule as the activity: rendered as HTML with tappable links, and only
        // when non-empty.
        if (!UserPreferences.getInstance().getConfiguration().getFooter().isEmpty()) {
            footerLogin.setVisibility(View.VISIBLE);
            footerLogin.setText(Html.fromHtml(UserPreferences.getInstance().getConfiguration().getFooter()));
            footerLogin.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return contentView;
    }
}
