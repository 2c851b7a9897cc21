package storage

import com.tencent.mmkv.MMKV

/** The app's MMKV store. */
object MmkvStore {
    fun mmkv(): MMKV = MMKV.defaultMMKV()
}
