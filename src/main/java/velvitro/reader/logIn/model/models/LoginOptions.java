package velvitro.reader.logIn.model.models;

/**
 * How a library's patrons identify themselves: the kinds of id it takes (the first is the field's
 * label), whether the patron picks one, and the label of the password.
 */
public class LoginOptions {

    private final String[] options;
    private final boolean loginTypeSelectable;
    private final String hint;

    public LoginOptions(String[] options, boolean loginTypeSelectable, String hint) {
        // Keeps the caller's array itself, so a later change to it shows through getOptions.
        this.options = options;
        this.loginTypeSelectable = loginTypeSelectable;
        this.hint = hint;
    }

    public String[] getOptions() {
        return options;
    }

    public boolean isLoginTypeSelectable() {
        return loginTypeSelectable;
    }

    public String getHint() {
        return hint;
    }
}
