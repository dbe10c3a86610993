// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// is not served. Written from what the project's generated bindings and mappers call.
package androidx.databinding;

/**
 * Marker for the component that generated bindings pass around. The project declares no binding
 * adapters that need one, so it has no members.
 */
public interface DataBindingComponent {
}
