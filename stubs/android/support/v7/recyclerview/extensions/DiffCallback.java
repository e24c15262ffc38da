// Stand-in for the RecyclerView library's diff callback type; no member is called.
package android.support.v7.recyclerview.extensions;

public abstract class DiffCallback<T> {
}
