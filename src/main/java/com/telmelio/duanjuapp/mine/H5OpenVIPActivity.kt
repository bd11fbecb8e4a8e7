/*
 * Hosts a web page in a WebView whose JavaScript calls back into the activity through an object
 * named "AppBridge", to record tracking events, close the screen or hand off to OpenVipActivity.
 * onCreate reads the intent extras into fields first, then wires the close button, sets up the
 * WebView and records the page-visit event, because the last two steps read those fields. Both the
 * close button and the back key take the same path: they step back through web history if there is
 * any, and otherwise run finishActivity.
 */
package com.telmelio.duanjuapp.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient

import com.telmelio.duanjuapp.api.InsertCodeEvent
import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.databinding.ActivityH5OpenVipBinding
import com.telmelio.duanjuapp.homepage.MainActivity

import org.json.JSONObject

class H5OpenVIPActivity: BaseActivity() {
    private lateinit var binding : ActivityH5OpenVipBinding
    /**
     * Chooses where leaving goes: MainActivity when true, and it is passed on to OpenVipActivity.
     */
    private var isFirstLogin = false
    private var prevPage:String?=null
    private var url:String?=""
    private var payMoney:String?=""
    private var promotionalChannel:String?=""
    private var pageType:String?=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityH5OpenVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowFullScreen(binding.root)
        isFirstLogin = intent.getBooleanExtra("isFirstLogin",false)
        prevPage = intent.getStringExtra("prevPage")
        url = intent.getStringExtra("url")
        promotionalChannel = intent.getStringExtra("promotionalChannel")
        payMoney = intent.getStringExtra("payMoney")
        pageType = intent.getStringExtra("pageType")
        clickListener()
        initWebView()
        insertCode()
    }

    private fun clickListener(){
        binding.ivClose.setOnClickListener {
            // The close button moves back through pages loaded inside the WebView before it leaves
            // the activity.
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                finishActivity()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled","JavascriptInterface")
    private fun initWebView() {
        binding.webview.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        binding.webview.webViewClient = WebViewClient()
        // Only methods marked @JavascriptInterface can be called from page script, through the
        // name given as the second argument.
        binding.webview.addJavascriptInterface(object :H5Fun{
            @JavascriptInterface
            override fun jumpPage(message:String){
                // Only the exact message "1" counts as success; any other value is ignored.
                if ("1"==message) {
                    insetCodePayEvent("app_juhai_huafei_order_success","话费开通提交成功")
                    toast("恭喜开通成功，预计3分钟后生效!")
                    finishActivity()
                }
            }

            @JavascriptInterface
            override fun jumpToThirdPay(message:String){
                insetCodePayEvent("app_juhai_huafei_order_failure",
                    "话费开通失败-跳转三方支付",
                    "UserVipActivity", message)
                jumpToThirdPayActivity(true)
            }

            // The page may call either overload of jumpToThirdPay. The no-argument form records an
            // empty failureReason and a different next_page_code.
            @JavascriptInterface
            override fun jumpToThirdPay(){
                insetCodePayEvent("app_juhai_huafei_order_failure",
                    "话费开通失败-跳转三方支付","OpenVipActivity")
                jumpToThirdPayActivity(true)
            }

            @JavascriptInterface
            override fun toOpenEvent() {
                //点击话费支付-立即开通按钮
                insetCodePayEvent("app_juhai_click_huafei_order","点击话费支付-立即开通按钮")
            }

            // Copies the intent-derived fields into the event JSON. failureReason is added only
            // for the failure event id, so success and click events never carry it. Exceptions are
            // swallowed, so a tracking error never breaks the bridge call.
            private fun insetCodePayEvent(event_id:String, event_name:String, next_page_code:String = "", errorCode:String=""){
                try {
                    val json = JSONObject()
                        .put("pageCode",promotionalChannel)
                        .put("payMoney",payMoney)
                        .put("pageType",pageType)
                    if ("app_juhai_huafei_order_failure"== event_id){
                        json.put("failureReason",errorCode)
                    }
                    insertCodeClickEvent(this@H5OpenVIPActivity,event_id,json.toString(),event_name,prevPage?:"",next_page_code)
                } catch (_: Exception) {
                }
            }
        }, "AppBridge")
        // A null url loads the empty string.
        binding.webview.loadUrl(url?:"")
    }

    /**
     * All calls shown pass true. finish() removes this page, so back from OpenVipActivity does not
     * return to the web page.
     */
    private fun jumpToThirdPayActivity(isH5OpenFailure:Boolean = false){
        startActivity(
            Intent(this, OpenVipActivity::class.java)
                .putExtra("prevPage", getTAG())
                .putExtra("isFirstLogin", isFirstLogin)
                .putExtra("isH5OpenFailure", isH5OpenFailure)
        )
        finish()
    }

    interface H5Fun {
        fun jumpPage(message:String)
        fun jumpToThirdPay()
        fun jumpToThirdPay(message: String)
        fun toOpenEvent()
    }

    /**
     * 埋码-访问话费订购页面
     */
    private fun insertCode() {
        try {
            // Starts from the visit-event JSON built from prevPage, then sets pageCode and
            // pageType on top of it.
            val json = InsertCodeEvent.getUserPayPageVisitInsertCodeDetails(prevPage)
            json.put("pageCode",promotionalChannel)
            json.put("pageType",pageType)
            //访问话费订购页面
            insertCodeClickEvent(this,"app_juhai_view_order_pj",json.toString(), "访问话费订购页面",prevPage?:"","")
        } catch (_: Exception) {
        }
    }

    private fun finishActivity(){
        // After a first login the user is sent to MainActivity instead of being dropped to
        // whatever screen lies below.
        if (isFirstLogin){
            startActivity(Intent(getMContext(), MainActivity::class.java))
            finish()
        }else{
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webview.destroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Routes the back key through the close button's handler so both behave the same.
        // Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN){
            binding.ivClose.callOnClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
