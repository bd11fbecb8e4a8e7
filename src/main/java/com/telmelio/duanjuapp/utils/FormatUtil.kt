package com.telmelio.duanjuapp.utils

import java.util.Locale

/**
 * Plays and likes: below 10000 as is, then in 万 (ten thousands) and 亿 (hundred millions) with
 * one decimal, e.g. 12345 -> "1.2万", 230000000 -> "2.3亿".
 */
fun getNumberFormatStr(number: Long): String {
    return when {
        number >= 100_000_000L -> String.format(Locale.US, "%.1f亿", number / 100_000_000.0)
        number >= 10_000L -> String.format(Locale.US, "%.1f万", number / 10_000.0)
        else -> number.toString()
    }
}

/**
 * A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
 */
fun getTimeFormatByMillis(millis: Int): String {
    val totalSeconds = if (millis > 0) millis / 1000 else 0
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
