/*
 * Runs the sign-up screen: onCreate binds the views, finds the promo-code fragment and hides it,
 * creates a SignUpPresenter with this activity as its view, and passes it the launching intent.
 * From then on the presenter drives the screen through the SignUpView methods, and setupViews
 * wires the register-type selector, the field list, the terms checkbox and the footer. The
 * register button is enabled only while the terms are accepted and the presenter also allows it.
 * Results from the file picker are read into memory and passed to the presenter.
 */
package velvitro.reader.signUp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.signup.presenter.SignUpPresenter;
import app.ui.navigation.BaseActivity;

import es.velvitro.mirasur.R;

import java.io.IOException;
import java.net.URLDecoder;

import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;
import velvitro.reader.utils.widgets.CheckBoxTermsAndConditions;
import velvitro.reader.utils.widgets.SpinnerWithTitle;

import org.apache.commons.io.IOUtils;

public class SignUpActivity extends BaseActivity implements SignUpView {
    @BindView(R.id.accept_terms_and_conditions)
    CheckBoxTermsAndConditions acceptTermsAndConditions;
    @BindView(R.id.register_button)
    AppCompatButton registerButton;
    @BindView(R.id.register_fields_list)
    RecyclerView registerFieldsList;
    @BindView(R.id.register_library_list)
    SpinnerWithTitle registerTypeList;
    @BindView(R.id.progress_circular)
    View progressCircular;
    private ValidateCodeFragment validateCodeFragment;
    @BindView(R.id.footerLogin)
    AppCompatTextView footerLogin;

    /**
     * Created in onCreate after binding; every callback below relies on it being set.
     */
    private SignUpPresenter presenter;

    @Override
    public void validatePromoCode(String promoCode) {
        // Called by the promo-code fragment, which reaches this activity through the SignUpView
        // interface.
        presenter.requestValidateCode(promoCode);
    }

    /**
     * Unchecking disables the button at once; checking asks the presenter to recompute the state.
     */
    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateRegisterButton(isChecked);
    }

    /**
     * Accepting the success dialog closes the sign-up screen as well.
     */
    private void onSuccessDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void hideValidateCodeView(){
        validateCodeFragment.getView().setVisibility(View.GONE);
    }

    private void showValidateCodeView(){
        validateCodeFragment.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePromoCodePanel() {
        // post queues the change on the main thread's message queue, so it runs there whichever
        // thread calls this method.
        validateCodeFragment.getView().post(this::hideValidateCodeView);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void setRegisterEnabled(boolean isEnabled) {
        // Both conditions must hold: with the terms accepted and isEnabled false, the button is
        // disabled and drawn at alpha 0.38.
        registerButton.setEnabled(acceptTermsAndConditions.isAccepted() && isEnabled);
        registerButton.setAlpha(acceptTermsAndConditions.isAccepted() && isEnabled ? 1.0f : 0.38f);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    public void updateRegisterButton(boolean isAccepted) {
        if (!isAccepted) {
            registerButton.setEnabled(false);
            registerButton.setAlpha(.34f);
        } else {
            // The presenter decides whether the fields allow registering, presumably by calling
            // back setRegisterEnabled.
            presenter.updateButtonState();
        }
    }

    @Override
    public void showRegistrationResult(boolean validationNeeded) {
        // validationNeeded picks which success message is shown, and the accept button closes the
        // activity.
        showAlertDialog(
                R.string.SIGNUP_SECTION,
                validationNeeded ? R.string.SIGNUP_SUCCESSFUL_CREATION_VALIDATION_NEEDED : R.string.SIGNUP_SUCCESSFUL_CREATION_NO_VALIDATION,
                R.string.REUSABLE_KEY_ACCEPT,
                (dialog, which) -> onSuccessDialogDismissed(dialog, which));
    }

    @Override
    public void showPromoCodePanel() {
        validateCodeFragment.getView().post(this::showValidateCodeView);
    }

    @Override
    public void showWrongPromoCode() {
        showToast(getString(R.string.SIGNUP_PROMOCODE_WRONG_CODE));
    }

    @Override
    public void setupViews() {
        // The button starts disabled until the terms checkbox and the presenter both allow it.
        setRegisterEnabled(false);
        registerTypeList.setAdapter(presenter.getSpinnerAdapter());
        registerTypeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // The presenter is told the position first, then the loading indicator is hidden
                // once a selection arrives.
                presenter.onSpinnerItemSelected(position);
                if (progressCircular.getVisibility() != View.GONE) {
                    progressCircular.setVisibility(View.GONE);
                }
                // A single register type needs no selector
                if (presenter.getSpinnerAdapter().getCount() == 1) {
                    registerTypeList.setVisibility(View.GONE);
                }
            }
        });
        // Title shown only with more than one register type; with exactly one it would head a
        // hidden selector.
        registerTypeList.setTitleVisible(presenter.getSpinnerAdapter().getCount() > 1);

        registerFieldsList.setLayoutManager(new ActivityLinearLayoutManager(this));
        registerFieldsList.setAdapter(presenter.getFieldAdapter());
        registerFieldsList.setItemAnimator(new DefaultItemAnimator());

        acceptTermsAndConditions.setOnCheckedChangeListener((buttonView, isAccepted) -> onTermsCheckedChanged(buttonView, isAccepted));

        // The footer is HTML; LinkMovementMethod makes its links tappable. getFooter must not
        // return null here.
        if (!UserPreferences.getInstance().getConfiguration().getFooter().isEmpty()) {
            footerLogin.setVisibility(View.VISIBLE);
            footerLogin.setText(Html.fromHtml(UserPreferences.getInstance().getConfiguration().getFooter()));
            footerLogin.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful file-selection result that carries a Uri is handled; any other result
        // is ignored.
        if (requestCode == ActivityRequestCodes.FILE_SELECTION && resultCode == RESULT_OK && data.getData() != null) {
            try {
                // The whole file is read into a byte array before the presenter sees it.
                byte[] fileBytes = IOUtils.toByteArray(getContentResolver().openInputStream(data.getData()));
                // The Uri string is URL-decoded, so %20 becomes a space. On an IOException the
                // error is only printed and the presenter is not told.
                presenter.onFileSelected(URLDecoder.decode(data.getData().toString(), "UTF-8"), fileBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }

    @OnClick(R.id.register_button)
    public void onClickRegister(View v) {
        // Tapping register without accepting the terms shows a toast instead of submitting.
        if (!acceptTermsAndConditions.isAccepted()) {
            showToast(getString(R.string.terms_no_accept));
        } else {
            presenter.submitRegister();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        // The fragment is declared in the layout under this container id and is cast without a
        // check.
        validateCodeFragment = (ValidateCodeFragment) getSupportFragmentManager().findFragmentById(R.id.container_validate_code);
        // The promo code panel starts hidden and is shown only through showPromoCodePanel.
        validateCodeFragment.getView().setVisibility(View.GONE);
        presenter = new SignUpPresenter(this);
        // The presenter reads the launching intent before loadContent runs.
        presenter.readIntent(getIntent());
        setTitle(R.string.SIGNUP_SECTION);
        loadContent();
    }
}
