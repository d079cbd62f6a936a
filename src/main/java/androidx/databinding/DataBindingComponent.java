package androidx.databinding;

/**
 * The component the data-binding compiler generates for each app: one getter for each binding
 * adapter that needs an instance. These layouts use none, so it declares nothing.
 */
public interface DataBindingComponent {
}
