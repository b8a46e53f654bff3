/*
 * Stand-in for androidx data binding's runtime (not served by any registry): the observable
 * interface that bindings and beans register property callbacks on.
 */
package androidx.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /**
         * propertyId is a BR id; 0 (BR._all) means every property may have changed.
         */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
