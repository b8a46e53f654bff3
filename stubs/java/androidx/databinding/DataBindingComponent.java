/*
 * Stand-in for androidx data binding's runtime (not served by any registry): the component that
 * bindings are handed; this project's bindings need nothing from it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
