/*
 * Shows each NovelInfo as a row with its name, inflated from item_book_list. A row tap calls the
 * one registered OnItemClickListener with the row position and that book's id.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.NovelInfo

/** A row of books; tapping one hands over its position in the row and its book id. */
class BookListAdapter(private val context: Context, private val list: List<NovelInfo>) :
    RecyclerView.Adapter<BookListAdapter.BookHolder>() {

    /**
     * The listener stays null until setOnItemClickListener is called, and taps before that do
     * nothing.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, bookId: Int)
    }

    class BookHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.nameText)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BookHolder(LayoutInflater.from(context).inflate(R.layout.item_book_list, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        val book = list[position]
        holder.nameText.text = book.name
        // The position and the book id are captured when the row is bound, not when it is tapped.
        holder.itemView.setOnClickListener { listener?.onItemClick(position, book.id) }
    }
}
