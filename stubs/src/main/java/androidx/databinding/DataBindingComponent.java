// Stand-in for the data binding runtime's component interface (androidx.databinding's runtime is not served).
package androidx.databinding;

public interface DataBindingComponent {
}
