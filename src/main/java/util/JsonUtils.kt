/*
 * Serialises and parses JSON with one shared Gson instance reused across calls.
 */
package util

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
