package android.databinding;

/** The binding component; empty, as all of the app's binding adapters are static. */
public interface DataBindingComponent {
}
