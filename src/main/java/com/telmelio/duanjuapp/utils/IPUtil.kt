package com.telmelio.duanjuapp.utils

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

object IPUtil {

    /**
     * True when the system (Wi-Fi) HTTP proxy is set, as it is while traffic is captured.
     */
    fun checkWifiProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        return !host.isNullOrEmpty() && port != -1
    }

    /**
     * The first non-loopback IPv4 address of this device, or "" when there is none.
     */
    fun getLocalIpAddress(context: Context): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (networkInterface in interfaces) {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            L.e("IPUtil", "getLocalIpAddress: ${e.message}")
        }
        return ""
    }
}
