package com.android.baselib.network.protocol

import com.google.gson.Gson
import java.util.Base64

/**
 * A service request's arguments. build() encodes them as Base64 of their JSON, printable ASCII that
 * fits the "data" header.
 */
open class RequestArgs(service: String, versionCode: Int, osType: String) {
    private val args = linkedMapOf("service" to service, "version_code" to versionCode.toString(), "os_type" to osType)

    fun add(key: String, value: Any?) {
        args[key] = value.toString()
    }

    open fun build(): String {
        return Base64.getEncoder().encodeToString(Gson().toJson(args).toByteArray())
    }
}
