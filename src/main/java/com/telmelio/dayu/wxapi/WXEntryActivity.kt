/*
 * Handles WeChat SDK callbacks that are not payments. It passes the launching intent to the
 * app-wide wxApi, which calls onResp with this activity as handler. onResp shows a toast chosen by
 * response type and errCode, then always closes the activity.
 */
package com.telmelio.dayu.wxapi

import android.os.Bundle

import com.telmelio.duanjuapp.base.BaseActivity
import com.telmelio.duanjuapp.homepage.MyApplication
import com.telmelio.duanjuapp.utils.MyToast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If MyApplication.wxApi is null, handleIntent is skipped and no callback arrives, so the
        // activity is never finished.
        MyApplication.wxApi?.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        when(resp?.type){
            ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW ->{
                if (resp?.errCode==0){

                    MyToast(this,"红包领取成功").show()
                }
            }
            ConstantsAPI.COMMAND_SENDAUTH -> if (resp?.errCode==0){
                val temResp = resp as SendAuth.Resp
            }else{
                // An auth response with any errCode other than 0 shows the authorization prompt.
                MyToast(this,"需授权微信登录才能领取成功哦").show()
            }
            else -> if (resp?.errCode==0){
                MyToast(this,"分享成功").show()
            }else{
                MyToast(this,"操作失败,请重试").show()
            }
        }
        // finish runs after every response type, including business-view responses with a non-zero
        // errCode, which show no toast.
        finish()
    }
}
