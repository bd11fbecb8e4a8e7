/*
 * Keeps the current UserInfo as one JSON string in shared preferences; cache() writes it and
 * copies channel values into Constant, getCache() rebuilds it, clear() deletes it, isVip() reads
 * it.
 */
package com.telmelio.duanjuapp.login.bean

import android.content.Context
import com.google.gson.Gson
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.SharedPreferencesHelper

class UserInfoCache {
    companion object {
        private const val KEY_USERINFO = "USERINFO"

        fun cache(context: Context, data: UserInfo?) {
            SharedPreferencesHelper(context).putString(KEY_USERINFO, Gson().toJson(data))
            // Set only while still empty, so the first cached subSourceChannel wins.
            if(Constant.channel.isNullOrEmpty()){
                Constant.channel = data?.subSourceChannel ?: ""
            }
            // Replaced on every call, with "default" when absent.
            Constant.sourceChannel = data?.sourceChannel ?: "default"
        }

        fun getCache(context: Context): UserInfo? {
            val cache = SharedPreferencesHelper(context).getString(KEY_USERINFO)
            // An empty stored string yields null.
            return if (cache.isEmpty()) null else {
                return Gson().fromJson(cache, UserInfo::class.java)
            }
        }

        fun clear(context: Context) {
            SharedPreferencesHelper(context).remove(KEY_USERINFO)
        }

        fun isVip(context: Context): Boolean {
            // No cache counts as not VIP.
            val cache = getCache(context) ?: return false
            return cache.membershipStatus == 1
        }
    }
}
