/*
 * Stores the user as JSON under one MMKV key; each getter parses the whole record again, and a
 * missing record yields a default UserInfo.
 */
package app.billing

import storage.MmkvStore
import com.dorbebex.novel.UserInfo
import util.JsonUtils

/** 用户信息管理（MMKV） */
object UserInfoHolder {
    private const val USER_INFO_KEY = "USER_INFO"

    /** 保存用户信息 */
    fun saveUserInfo(userInfoBean: UserInfo) {
        // Keeps the stored token when the new record has none, such as a refreshed profile
        // returned without a token.
        if (userInfoBean.token.isNullOrEmpty())
            userInfoBean.token = getToken()

        MmkvStore.mmkv().putString(USER_INFO_KEY, JsonUtils.toJson(userInfoBean))
    }

    /** 获取用户信息 */
    fun getUserInfo(): UserInfo {
        val json = getUserInfoJson()
        if (json != null) {
            return JsonUtils.fromJson(json, UserInfo::class.java)
        }
        return UserInfo()
    }

    fun getAvatar(): String {
        return getUserInfo().avatar
    }

    fun getUserName(): String {
        return getUserInfo().user_name
    }

    fun getUserId(): String {
        // GooglePayManager prefixes its per-user payment keys with this id.
        val userInfo = getUserInfo()
        return userInfo.id
    }

    fun getSign(): String {
        return getUserInfo().sign
    }

    fun getToken(): String {
        return getUserInfo().token
    }

    fun getUserInfoJson(): String? {
        return MmkvStore.mmkv().getString(USER_INFO_KEY, null)
    }

    /**
     * GooglePayManager checks this flag before its verify methods, so a logged-out state leaves
     * orders unverified.
     */
    fun isLogin2(): Boolean {
        val userInfo = getUserInfo()
        return userInfo.isLogin
    }

    /**
     * Removes only the user record; per-user payment keys in MMKV remain.
     */
    fun clearUserInfo() {
        MmkvStore.mmkv().remove(USER_INFO_KEY)
    }
}
