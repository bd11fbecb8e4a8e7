package com.telmelio.duanjuapp.utils

/**
 * The one EventBus message of the app; result is one of Constant's event codes (20022 ...).
 */
class EventBusNotifyEvent(val result: Int)
