package history

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One searched keyword; searching it again replaces the row. name is the same text.
 */
@Entity(tableName = "search_history")
class SearchHistory(@PrimaryKey var keyword: String = "") {
    val name get() = keyword
}
