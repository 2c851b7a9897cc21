/*
 * Keeps the server config in memory and in MMKV as JSON, and forces English when the config closes
 * language switching. getServiceConfig prefers the memory copy, then the stored JSON, and
 * otherwise returns a default ServiceConfig. The switch checks treat any value other than 1 as
 * disabled.
 */
package app.billing

import android.app.Activity
import android.content.Intent
import com.dorbebex.novel.MainActivity
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.entity.ServiceConfig
import com.dorbebex.novel.ui.launch.LaunchActivity
import com.tencent.mmkv.MMKV
import util.JsonUtils
import util.LanguageHelper
import storage.MmkvStore

/** 服务器配置管理（内存 + MMKV） */
object ServiceConfigHolder {
    private var cachedConfig: ServiceConfig? = null
    private const val SERVICE_CONFIG_KEY = "SERVICE_CONFIG"

    /** 获取服务器配置（优先读取内存缓存） */
    fun getServiceConfig(): ServiceConfig {
        cachedConfig?.let { return it }

        // A value read from MMKV is not cached, so each call parses the JSON again until
        // saveServiceConfig fills the memory copy.
        val json = MmkvStore.mmkv().getString(SERVICE_CONFIG_KEY, null)
        if (json != null) {
            return JsonUtils.fromJson(json, ServiceConfig::class.java)
        }
        return ServiceConfig()
    }

    /** 保存服务器配置 */
    fun saveServiceConfig(data: ServiceConfig, activity: Activity) {
        cachedConfig = data
        MmkvStore.mmkv().putString(SERVICE_CONFIG_KEY, JsonUtils.toJson(data))
        // When switching is closed and the saved language does not start with "en", sets English;
        // only a MainActivity is restarted at LaunchActivity in a new, cleared task.
        if (data.isCloseLanguageSwitch){
            val currentLang = MMKV.defaultMMKV()!!.getString(LanguageHelper.LANGUAGE_KEY, "")
            if (currentLang?.startsWith("en") == true) {
                return
            }
            LanguageHelper.setLanguage(MyApplication.instance,"en","")
            if (activity is MainActivity) {
                val intent = Intent(activity, LaunchActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    fun isDownloadDisabled(): Boolean {
        // For example, download_switch 0 or 2 disables downloads and only 1 enables them; the
        // mobile and facebook checks follow the same rule.
        return getServiceConfig().download_switch != 1
    }

    fun isMobileLoginDisabled(): Boolean {
        return getServiceConfig().mobile_login != 1
    }

    fun isFacebookLoginDisabled(): Boolean {
        return getServiceConfig().facebook_login != 1
    }
}
