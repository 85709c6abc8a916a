// Stand-in for the androidx.databinding runtime (not served by any registry).
package androidx.databinding;

public interface DataBindingComponent {
}
