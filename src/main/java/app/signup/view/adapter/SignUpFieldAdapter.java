/*
 * Builds the editable form rows for one register type. setupFields splits that type's enabled
 * fields into visible rows and prefilled key/value pairs that are sent without being shown; only
 * the first user-type field becomes a row. Each bound holder is stored by position and keeps the
 * typed value, so getRegisterFields and hasInvalidFields read the holders and not the views. The
 * adapter must be attached to a RecyclerView before setupFields runs, and setupFields must run
 * before getRegisterFields, which copies the prefilled list.
 */
package app.signup.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.mirasur.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.signup.presenter.SignUpPresenter;
import velvitro.reader.base.view.App;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.signUp.model.network.request.RegisterField;
import velvitro.reader.signUp.presenter.adapters.model.SignUpFieldRowViewHolder;
import velvitro.reader.userData.view.model.UserField;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.types.identifier.IdentifierType;

import static velvitro.reader.userData.view.model.UserField.ATTACH_FILES;
import static velvitro.reader.userData.view.model.UserField.CONTRASENNA;
import static velvitro.reader.userData.view.model.UserField.CORREO_ELECTRONICO;
import static velvitro.reader.userData.view.model.UserField.IDENTIFICADOR_EXTERNO;
import static velvitro.reader.userData.view.model.UserField.VALID_DOMAINS;
import static velvitro.reader.userData.view.model.UserField.VALUE_ALIAS;

public class SignUpFieldAdapter extends RecyclerView.Adapter<SignUpFieldRowViewHolder> {

    /**
     * Set only in onAttachedToRecyclerView; setupFields and attachFile depend on it.
     */
    private RecyclerView recyclerView;
    private List<ConfigurationResponse.SignUpField> fields;
    private List<ConfigurationResponse.RegisterType> registerTypes;
    /**
     * Null until setupFields runs.
     */
    private List<RegisterField> prefilledFields;
    /**
     * Sent under the key "CODIGO" with every registration.
     */
    private String registerTypeCode = "";
    private SignUpPresenter presenter;
    /**
     * Fields with these ids never become rows; a non-empty configured value is sent unchanged.
     */
    private Integer[] prefilledIds = new Integer[]{
            UserField.CODIGO_BIBLIOTECA.getId(), UserField.ESTADO.getId(),
            UserField.VALIDATE_NEW_USER.getId(), UserField.VALID_DOMAINS.getId(),
            UserField.VALUE_ALIAS.getId(), UserField.IDIOMA.getId(), UserField.ORIGEN.getId(),
            UserField.CATEGORIA.getId(), UserField.SUCURSAL.getId(), UserField.FECHA_ALTA.getId(),
            UserField.FECHA_CADUCIDAD.getId(), UserField.PAIS.getId(), UserField.GRUPO.getId(),
            UserField.PERFIL.getId(), UserField.NIVEL.getId(), UserField.ZONA.getId(),
            UserField.AMBITO.getId(), UserField.ENTIDAD.getId(), UserField.CONSORCIO.getId()};
    /**
     * Only the first enabled field with one of these ids becomes a row; later ones are handled
     * like prefilled ids.
     */
    private Integer[] userTypeIds = new Integer[]{
            UserField.TIPO_USUARIO_ADULTO.getId(), UserField.TIPO_USUARIO_INFANTIL.getId(),
            UserField.TIPO_USUARIO_ESTUDIANTE.getId(), UserField.TIPO_USUARIO_PROFESIONAL.getId()};
    /**
     * Taken from the alias field even when it is disabled; setupFields does not reset it, so a
     * type without an alias keeps the last one read.
     */
    private String aliasValue = "";
    private boolean userTypeSet = false;
    /**
     * Maps a field id to the option id chosen for it, which picks that field's option group.
     */
    private HashMap<Integer, Integer> selectedOptions;
    /**
     * Each row's holder by position: a holder keeps what was typed in it, also while its row is
     * off screen.
     */
    private final HashMap<Integer, SignUpFieldRowViewHolder> holders = new HashMap<>();
    private String validDomains;


    public SignUpFieldAdapter(List<ConfigurationResponse.RegisterType> registerTypes,
                              SignUpPresenter presenter) {

        this.fields = new ArrayList<>();
        this.registerTypeCode = "";
        this.registerTypes = registerTypes;
        this.selectedOptions = new HashMap<>();
        this.validDomains = "";
        this.presenter = presenter;
    }

    /**
     * Without a choice, the first group is used; otherwise the first group whose parent option id
     * equals the choice, falling back to the first group. For example, choice 7 with groups under
     * parents 3 and 7 gives the second group. The caller ensures there is at least one group.
     */
    private List<ConfigurationResponse.SignUpField.Option> getOptionsFor(ConfigurationResponse.SignUpField field) {

        if (selectedOptions.get(field.getId()) == null) {
            return field.getOptionGroups().get(0).getOptions();
        } else {
            for (ConfigurationResponse.SignUpField.OptionGroup group : field.getOptionGroups()) {
                if (group.getParentOptionId().intValue() == selectedOptions.get(field.getId()).intValue()) {
                    return group.getOptions();
                }
            }
            return field.getOptionGroups().get(0).getOptions();
        }
    }

    private boolean isUserTypeId(int id) {
        return Arrays.asList(userTypeIds).contains(id);
    }

    private boolean isPrefilledId(int id) {
        return Arrays.asList(prefilledIds).contains(id);
    }

    /**
     * Only a mandatory row turning invalid refreshes the button from here; a row turning valid
     * does not.
     */
    private void notifyValidity(boolean mandatory, boolean validText) {
        if (!validText && mandatory && presenter != null) {
            presenter.updateButtonState();
        }
    }

    public String getValidDomains() {
        return this.validDomains;
    }

    /**
     * Returns false when there are no rows; any position without a holder counts as invalid.
     */
    public boolean hasInvalidFields() {

        boolean hasWrongFields = false;

        for (int i = 0; i < getItemCount(); i++) {

            final SignUpFieldRowViewHolder holder = holders.get(i);

            if (holder == null || holder.isInvalid()) {
                hasWrongFields = true;
                break;
            }
        }

        return hasWrongFields;
    }

    /**
     * One view type per row, so a row's holder is never reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(SignUpFieldRowViewHolder holder, int position) {

        // Stored before the id check, so rows with an unknown id still have a holder that is
        // counted and read.
        holders.put(position, holder);
        final ConfigurationResponse.SignUpField field = fields.get(position);
        int id = field.getId();

        // The id indexes UserField.values(); a row whose id is past the end is left unconfigured.
        if (UserField.values().length > id) {

            // attachFile finds the attachment row by this tag.
            holder.itemView.setTag(id);

            // The external identifier and password are mandatory whatever the configuration flag
            // says.
            boolean isMandatory = field.isMandatory() || (field.getId() == IDENTIFICADOR_EXTERNO.getId() || field.getId() == CONTRASENNA.getId());

            // Set listener
            holder.setValidityListener(validText -> notifyValidity(isMandatory, validText));

            // Set hint
            String fieldText;

            if (field.getId() == IDENTIFICADOR_EXTERNO.getId()) {
                // For the external identifier, the digits in the configured value pick an
                // identifier type, and that type's name becomes the hint.
                fieldText = App.getAppString(IdentifierType.fromValue(ReaderUtils.parseDigits(field.getValue())).getNameRes());
            } else if (field.getValue() != null && !field.getValue().isEmpty()) {
                fieldText = field.getValue();
            } else {
                fieldText = UserField.getDefaultLabel(field.getId());
            }

            // A mandatory field labelled "Name" gets the hint "Name *".
            holder.setHint(fieldText + (isMandatory ? " *" : ""));

            // Set options if any
            if (field.getOptionGroups() != null && field.getOptionGroups().size() > 0) {
                holder.setOptions(getOptionsFor(field));
                // Index 0 is selected when the configuration gives no selection.
                holder.setSelectedOption(field.getSelectedOption() != null ? field.getSelectedOption() : 0);
            }

            // Set input type and pre loaded value
            holder.setupInput(UserField.values()[id], field.getValue());

            // Set alias value
            if (field.getId() == IDENTIFICADOR_EXTERNO.getId()) {
                holder.setAlias(aliasValue);
            }

        }
    }

    @Override
    public SignUpFieldRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View input = LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_up_register_field, parent, false);
        return new SignUpFieldRowViewHolder(input, presenter);
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    public ArrayList<RegisterField> getRegisterFields() {

        // Output order is: prefilled pairs, then the type code, then row values in position order.
        final ArrayList<RegisterField> output = new ArrayList<>(prefilledFields);

        output.add(new RegisterField("CODIGO", registerTypeCode));

        for (int i = 0; i < getItemCount(); i++) {

            final SignUpFieldRowViewHolder holder = holders.get(i);

            // Rows without a holder or value are skipped, and so are entries with an empty key or
            // value.
            if (holder != null && holder.getValue() != null) {

                String value = holder.getValue();

                RegisterField item = new RegisterField(holder.getKey(), value);

                if (item.getKey() != null && !item.getKey().isEmpty() && !item.getValue().isEmpty()) {
                    output.add(item);

                    // An external identifier with this prefix is also sent as the e-mail address
                    if (holder.getKey().equals(IDENTIFICADOR_EXTERNO.getKey()) && value.contains("10#_#"))
                        output.add(new RegisterField(CORREO_ELECTRONICO.getKey(), value.replace("10#_#", "")));
                }
            }
        }

        return output;
    }

    public void attachFile(String filePath) {

        // Searches every position; only rows on screen have a holder there, so an attachment row
        // scrolled off screen is not found.
        for (int i = 0; i < getItemCount(); i++) {

            final SignUpFieldRowViewHolder holder = (SignUpFieldRowViewHolder) recyclerView.findViewHolderForAdapterPosition(i);

            // Stops at the first match, so only one attachment row receives the file.
            if (holder != null && Integer.valueOf(ATTACH_FILES.getId()).equals(holder.itemView.getTag())) {
                holder.setAttachedFile(new File(filePath));
                break;
            }
        }
    }

    /**
     * Types are matched by name ignoring case, and every matching type contributes its fields.
     * Holders and the user-type flag are cleared, but chosen options and valid domains are not.
     */
    public void setupFields(String type, String code) {

        this.registerTypeCode = code;

        // Init collections
        this.prefilledFields = new ArrayList<>();
        this.fields = new ArrayList<>();
        this.holders.clear();
        this.userTypeSet = false;

        for (ConfigurationResponse.RegisterType registerType : registerTypes) {

            if (type != null && registerType.getName().equalsIgnoreCase(type)) {

                for (ConfigurationResponse.SignUpField field : registerType.getFields()) {

                    // Read before the enabled check, so a disabled alias field still sets the
                    // alias.
                    if (field.getId() == VALUE_ALIAS.getId()) aliasValue = field.getValue();

                    if (field.isEnabled()) {

                        if (isPrefilledId(field.getId()) || isUserTypeId(field.getId())) {

                            if (isUserTypeId(field.getId()) && !userTypeSet) {
                                // This writes the label onto the configuration's own field object,
                                // so later setups see it as the field's value.
                                field.setValue(App.getAppString(R.string.SIGNUP_I_AM_USER));
                                fields.add(field);
                                userTypeSet = true;
                            } else if (field.getValue() != null && !field.getValue().isEmpty()) {
                                // The key is built with the enum's toString, the form
                                // submitRegister compares against.
                                prefilledFields.add(new RegisterField(UserField.values()[field.getId()].toString(), field.getValue()));
                                if (field.getId() == VALID_DOMAINS.getId()) setValidDomains(field.getValue());
                            }

                        } else {
                            fields.add(field);
                        }
                    }
                }
            }
        }

        // Detaching and reattaching drops the old rows and binds every row afresh, refilling the
        // cleared holders; onAttachedToRecyclerView runs again on reattach.
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(this);

    }

    public void setValidDomains(String validDomains) {
        this.validDomains = validDomains;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void selectOption(int optionId, int fieldId, int position) {
        selectedOptions.put(fieldId, optionId);
        // The position should be the row of fieldId, so that rebinding shows the option group for
        // the new choice.
        notifyItemChanged(position);
    }
}
