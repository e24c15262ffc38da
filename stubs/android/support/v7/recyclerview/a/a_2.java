// Stand-in for the RecyclerView library's DiffUtil.ItemCallback (shrunken name kept); no member is called.
package android.support.v7.recyclerview.a;

public abstract class a_2<T> {
}
