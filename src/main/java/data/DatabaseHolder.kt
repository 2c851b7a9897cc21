package data

import com.dorbebex.novel.db.dao.SearchHistoryDao
import history.SearchHistory

/** The search history kept in Room, newest first. */
class DatabaseHolder(private val dao: SearchHistoryDao) {
    fun getAll() = dao.getAll()

    suspend fun insert(data: SearchHistory) = dao.insert(data)

    suspend fun deleteAll() = dao.deleteAll()
}
