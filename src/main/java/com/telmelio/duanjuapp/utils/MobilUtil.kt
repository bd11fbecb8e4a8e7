/*
 * Phone helpers: one masks the middle of an 11-character number, the other maps the SIM operator
 * code to a fixed display label.
 */
package com.telmelio.duanjuapp.utils

import android.content.Context
import android.telephony.TelephonyManager

object MobilUtil {

    /**
     * Masks characters 3 to 6 only when the input has exactly 11 characters, so "12345678901"
     * becomes "123****8901". Null or any other length comes back unchanged.
     */
    fun desensitizePhoneNumber(phoneNumber: String?): String? {
        return if (phoneNumber != null && phoneNumber.length == 11) {
            val prefix = phoneNumber.substring(0, 3)
            val suffix = phoneNumber.substring(7)
            "$prefix****$suffix"
        } else phoneNumber
    }


    fun getIspName(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Matches simOperator exactly against the listed codes. An unmatched code, or an empty
        // value when no SIM is available, returns "".
        when (telephonyManager.simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> {
                return "Mobile 移动"
            }

            "46001", "46006", "46009" -> {
                return "Unicom 联通"
            }

            "46003", "46005", "46011" -> {
                return "Telecom 电信"
            }

            "46020" -> {
                return "Tietong 铁通"
            }

            else -> {
                return ""
            }
        }
    }
}
