/*
 * Copies the three known keys of a raw payment result map into read-only properties and ignores
 * every other key. A null map, or a missing key, leaves the matching property null.
 */
package com.telmelio.vrbt.utils.alipay

/**
 * 支付宝同步返回结果：resultStatus 9000 成功，6001 用户取消，其余失败。
 */
class PayResult(rawResult: Map<String?, String?>?) {
    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set

    init {
        rawResult?.forEach { (key, value) ->
            when (key) {
                "resultStatus" -> resultStatus = value
                "result" -> result = value
                "memo" -> memo = value
            }
        }
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
