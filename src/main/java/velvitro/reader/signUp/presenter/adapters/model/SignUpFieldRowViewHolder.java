/*
 * A sign-up form row whose kind is set by the adapter's calls. setOptions must come before
 * setupInput, because setupInput picks the spinner or the text input from whether options is set.
 * setHint decides whether the field is mandatory, and setAlias adds the suffix that getValue
 * appends. Both text inputs share one watcher, so every edit, and every loss of focus, reports
 * isInvalid's result to the ValidityListener. getKey and getValue give the key-value pair the form
 * sends.
 */
package velvitro.reader.signUp.presenter.adapters.model;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.signup.presenter.SignUpPresenter;
import butterknife.ButterKnife;
import es.velvitro.mirasur.R;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.userData.view.model.UserField;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.types.identifier.IdentifierType;
import velvitro.reader.utils.widgets.TextInputLayoutWithSearchSpinner;
import velvitro.reader.utils.widgets.TextInputLayoutWithSpinner;

/**
 * One field of the sign-up form: a text input (with a second one to repeat a password or e-mail),
 * a list of options, or an attached file. A hint ending in " *" marks the field mandatory.
 */
public class SignUpFieldRowViewHolder extends RecyclerView.ViewHolder {

    TextInputLayout textInputField;
    TextInputLayout textInputFieldValid;
    EditText editField;
    EditText editFieldValid;
    TextInputLayoutWithSpinner spinner;
    EditText spinnerEditText;
    TextInputLayoutWithSearchSpinner searchableSpinner;

    /**
     * Receives true when the row's value can be sent and false when it can't.
     */
    public interface ValidityListener {
        void onValidityChanged(boolean validText);
    }

    private final SignUpPresenter presenter;
    private ValidityListener validityListener;
    private UserField field;
    /**
     * The external identifier's type digits, parsed in setupInput; they prefix that field's value
     * in getValue.
     */
    private int identifierDigits;
    /**
     * Stays CARD unless setupInput sees the external identifier, so until then only the e-mail
     * field counts as an e-mail.
     */
    private IdentifierType identifierType = IdentifierType.CARD;
    private boolean mandatory;
    private List<ConfigurationResponse.SignUpField.Option> options;
    /**
     * Index into options, 0 until one is chosen, so getValue sends the first option's id if the
     * patron picks nothing.
     */
    private int selectedOption;
    /**
     * Never null, because setAlias maps null to "".
     */
    private String alias = "";
    /**
     * Null until setAttachedFile is called; getValue then sends "".
     */
    private File attachedFile;

    public SignUpFieldRowViewHolder(View view, SignUpPresenter presenter) {
        super(view);
        this.presenter = presenter;
        ButterKnife.bind(this, view);
        // One watcher serves both inputs, so correcting the repeated value also re-checks the
        // match.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyValidity();
            }
        };
        editField.addTextChangedListener(watcher);
        editFieldValid.addTextChangedListener(watcher);
    }

    private void notifyValidity() {
        // Without a listener, validity changes are dropped.
        if (validityListener != null) {
            validityListener.onValidityChanged(!isInvalid());
        }
    }

    private boolean isEmail() {
        // The e-mail rules apply to the e-mail field and to an external identifier whose type is
        // EMAIL.
        return field == UserField.CORREO_ELECTRONICO
                || (field == UserField.IDENTIFICADOR_EXTERNO && identifierType == IdentifierType.EMAIL);
    }

    /**
     * Whether the typed value can't be sent: a mandatory field left empty, a repeated value that
     * differs, or an e-mail address that is malformed or outside the library's valid domains.
     */
    public boolean isInvalid() {
        // A field with options always counts as valid, even when mandatory.
        if (options != null) {
            return false;
        }
        String text = editField.getText().toString().trim();
        // An empty value is invalid only for a mandatory field; an empty optional field skips the
        // repeat and e-mail checks.
        if (text.isEmpty()) {
            return mandatory;
        }
        // The repeat input is visible only for the password field (see setupInput); both values
        // are compared after trimming.
        if (textInputFieldValid.getVisibility() == View.VISIBLE && !text.equals(editFieldValid.getText().toString().trim())) {
            return true;
        }
        if (isEmail()) {
            String domains = presenter.getFieldAdapter().getValidDomains();
            return !Patterns.EMAIL_ADDRESS.matcher(text).matches()
                    || (!domains.isEmpty() && !Arrays.asList(domains.split(",")).contains(text.substring(text.indexOf('@') + 1)));
        }
        return false;
    }

    public void setValidityListener(ValidityListener listener) {
        this.validityListener = listener;
    }

    public void setHint(String hint) {
        // Only a hint ending in a space and an asterisk counts: "Name *" is mandatory, "Name*" is
        // not.
        mandatory = hint.endsWith(" *");
        textInputField.setHint(hint);
        spinner.setHint(hint);
        // The repeat input's hint wraps the main hint in SIGNUP_REPEAT_FIELD.
        textInputFieldValid.setHint(itemView.getContext().getString(R.string.SIGNUP_REPEAT_FIELD, hint));
    }

    public void setOptions(List<ConfigurationResponse.SignUpField.Option> options) {
        this.options = options;
    }

    public void setSelectedOption(int position) {
        selectedOption = position;
        // The position must index options; the input shows that option's toString.
        spinnerEditText.setText(options.get(position).toString());
    }

    /**
     * Shows the input the field takes. For the external identifier, value holds the identifier
     * type's digits.
     */
    public void setupInput(UserField field, String value) {
        // The visibility of all three inputs is set again on each call: the searchable spinner is
        // hidden, and the repeat input stays hidden unless the field is the password.
        this.field = field;
        searchableSpinner.setVisibility(View.GONE);
        boolean choice = options != null;
        spinner.setVisibility(choice ? View.VISIBLE : View.GONE);
        textInputField.setVisibility(choice ? View.GONE : View.VISIBLE);
        textInputFieldValid.setVisibility(View.GONE);
        if (field == UserField.IDENTIFICADOR_EXTERNO) {
            // value carries the identifier type's digits; the type they give decides whether the
            // e-mail input type, the e-mail validation and the digits prefix in getValue apply.
            identifierDigits = ReaderUtils.parseDigits(value);
            identifierType = IdentifierType.fromValue(identifierDigits);
        }
        if (field == UserField.CONTRASENNA) {
            editField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The repeat input copies the password input type so both are masked.
            editFieldValid.setInputType(editField.getInputType());
            // Showing the repeat input turns on the match check in isInvalid.
            textInputFieldValid.setVisibility(View.VISIBLE);
        } else if (isEmail()) {
            editField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (field == UserField.ATTACH_FILES) {
            // The attachment field can't be typed into; its text comes from setAttachedFile after
            // a pick started by onClickEvent.
            editField.setFocusable(false);
        }
    }

    /**
     * The alias is the suffix the identifier typed gets, such as the library's e-mail domain.
     */
    public void setAlias(String alias) {
        // The alias is shown as the input's suffix and added to the typed text by getValue.
        this.alias = alias == null ? "" : alias;
        textInputField.setSuffixText(this.alias);
    }

    public String getKey() {
        // setupInput must have run first, or field is null here.
        return field.getKey();
    }

    /**
     * The value to send: the chosen option's id, the attached file's name, or the typed text. The
     * external identifier goes with its type's digits before "#_#".
     */
    public String getValue() {
        if (options != null) {
            // The chosen option's id is sent, not its label.
            return String.valueOf(options.get(selectedOption).getId());
        }
        if (field == UserField.ATTACH_FILES) {
            // Only the file's name is sent, not its path.
            return attachedFile == null ? "" : attachedFile.getName();
        }
        String text = editField.getText().toString().trim();
        if (field == UserField.IDENTIFICADOR_EXTERNO && !text.isEmpty()) {
            return identifierDigits + "#_#" + text + alias;
        }
        // An empty value stays empty, without the alias, so an unfilled optional field sends "".
        return text.isEmpty() ? text : text + alias;
    }

    public void setAttachedFile(File file) {
        attachedFile = file;
        // Setting the text fires the shared watcher, so the row reports its validity again.
        editField.setText(file.getName());
    }

    public void onClickEvent(View view) {
        // Only the attachment field reacts. The picker's result returns to the host activity with
        // FILE_SELECTION, and the row's context must be an Activity or the cast throws.
        if (field == UserField.ATTACH_FILES) {
            ((Activity) itemView.getContext()).startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), ActivityRequestCodes.FILE_SELECTION);
        }
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Focus on the spinner's input opens a dialog listing the option labels, and a pick goes
        // to setSelectedOption. Losing focus on any input re-checks validity, while gaining focus
        // elsewhere does nothing.
        if (hasFocus && view == spinnerEditText && options != null) {
            String[] labels = new String[options.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = options.get(i).toString();
            }
            new AlertDialog.Builder(view.getContext())
                    .setItems(labels, (dialog, which) -> setSelectedOption(which))
                    .show();
        } else if (!hasFocus) {
            notifyValidity();
        }
    }
}
