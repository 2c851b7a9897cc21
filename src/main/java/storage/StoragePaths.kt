package storage

import com.dorbebex.novel.MyApplication

object StoragePaths {
    /** The app's own files folder. */
    fun rootPath(): String = MyApplication.instance.filesDir.absolutePath
}
