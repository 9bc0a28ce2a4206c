/*
 * Finds each view of a sign-up field row by id, checks its type, and stores it in the matching
 * field of the row holder. Click and focus events from the two text-input layouts and the two edit
 * texts all go to the holder's onClickEvent and onFocusChange, so the holder must tell them apart
 * by the view it receives. The spinner's edit text forwards only focus changes, and the two
 * spinner layouts get no listeners. unbind undoes the constructor: it clears the holder's fields,
 * detaches every listener, and throws if called a second time.
 */
package velvitro.reader.signUp.presenter.adapters.model;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.TextInputLayoutWithSearchSpinner;
import velvitro.reader.utils.widgets.TextInputLayoutWithSpinner;

public class SignUpFieldRowViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; unbind uses null here to mean the bindings were already cleared.
     */
    private SignUpFieldRowViewHolder target;

    /**
     * The views that get listeners are kept only so unbind can detach those listeners again.
     */
    private View textInputView;

    private View textInputValidView;

    private View editInputView;

    private View editInputValidView;

    private View spinnerEditView;

    public SignUpFieldRowViewHolder_ViewBinding(final SignUpFieldRowViewHolder target, View view) {
        this.target = target;
        // findRequiredView throws if the id is absent from the row's layout; the description
        // string names the field and methods that needed the view, for the error message.
        textInputView = Utils.findRequiredView(view, R.id.text_input, "field 'textInputField', method 'onClickEvent', and method 'onFocusChange'");
        // castView fails with an error naming the field if the view is not a TextInputLayout, so a
        // layout change cannot silently bind the wrong widget.
        target.textInputField = Utils.castView(textInputView, R.id.text_input, "field 'textInputField'", TextInputLayout.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // view using it is still being handled, so a double tap reaches onClickEvent once.
        textInputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        textInputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        textInputValidView = Utils.findRequiredView(view, R.id.text_input_valid, "field 'textInputFieldValid', method 'onClickEvent', and method 'onFocusChange'");
        target.textInputFieldValid = Utils.castView(textInputValidView, R.id.text_input_valid, "field 'textInputFieldValid'", TextInputLayout.class);
        textInputValidView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        textInputValidView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        editInputView = Utils.findRequiredView(view, R.id.edit_input, "field 'editField', method 'onClickEvent', and method 'onFocusChange'");
        target.editField = Utils.castView(editInputView, R.id.edit_input, "field 'editField'", EditText.class);
        editInputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        editInputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        editInputValidView = Utils.findRequiredView(view, R.id.edit_input_valid, "field 'editFieldValid', method 'onClickEvent', and method 'onFocusChange'");
        target.editFieldValid = Utils.castView(editInputValidView, R.id.edit_input_valid, "field 'editFieldValid'", EditText.class);
        editInputValidView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        editInputValidView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        // Bound without a listener and without a kept view, so unbind only nulls the field.
        target.spinner = Utils.findRequiredViewAsType(view, R.id.text_input_spinner, "field 'spinner'", TextInputLayoutWithSpinner.class);
        // This edit text reports focus changes only; clicks on it are not forwarded.
        spinnerEditView = Utils.findRequiredView(view, R.id.edit_text_input_spinner, "field 'spinnerEditText' and method 'onFocusChange'");
        target.spinnerEditText = Utils.castView(spinnerEditView, R.id.edit_text_input_spinner, "field 'spinnerEditText'", EditText.class);
        spinnerEditView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChange(v, hasFocus);
            }
        });
        target.searchableSpinner = Utils.findRequiredViewAsType(view, R.id.searchSpinner, "field 'searchableSpinner'", TextInputLayoutWithSearchSpinner.class);
    }

    @Override
    public void unbind() {
        SignUpFieldRowViewHolder target = this.target;
        // A second unbind throws IllegalStateException instead of touching already-null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before the fields are cleared, so a failure partway through still
        // leaves the binding marked as cleared.
        this.target = null;
        target.textInputField = null;
        target.textInputFieldValid = null;
        target.editField = null;
        target.editFieldValid = null;
        target.spinner = null;
        target.spinnerEditText = null;
        target.searchableSpinner = null;

        // Removing the listeners drops the anonymous classes that capture the holder, so the views
        // no longer reach it.
        textInputView.setOnClickListener(null);
        textInputView.setOnFocusChangeListener(null);
        textInputView = null;
        textInputValidView.setOnClickListener(null);
        textInputValidView.setOnFocusChangeListener(null);
        textInputValidView = null;
        editInputView.setOnClickListener(null);
        editInputView.setOnFocusChangeListener(null);
        editInputView = null;
        editInputValidView.setOnClickListener(null);
        editInputValidView.setOnFocusChangeListener(null);
        editInputValidView = null;
        spinnerEditView.setOnFocusChangeListener(null);
        spinnerEditView = null;
    }
}
