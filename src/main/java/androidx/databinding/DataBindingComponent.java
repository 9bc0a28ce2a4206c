package androidx.databinding;

/**
 * The component data-bound layouts take their binding adapters from; the app's adapters are all
 * static, so it has no members.
 */
public interface DataBindingComponent {
}
