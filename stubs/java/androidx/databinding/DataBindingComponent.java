// Stand-in for androidx.databinding.DataBindingComponent, the interface the data binding compiler
// normally generates for each app (absent from databinding-runtime 9.0.0). No binding adapters
// need a component here, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
