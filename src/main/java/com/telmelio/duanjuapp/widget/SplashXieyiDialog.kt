/*
 * Shows a consent dialog that can't be cancelled and spans the full width, with a long notice in
 * which four bracketed document titles become blue links with no underline. The init block
 * inflates the view binding, then sizes the window and clears its background, then calls
 * initContent. initContent builds a SpannableString, attaches one ClickableSpan per title and
 * hands the result to the content TextView. Each link opens WebActivity with a title and a url
 * extra. No buttons are wired here; callers reach the layout through the public binding.
 */
package com.telmelio.duanjuapp.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.DialogSplashXieyiBinding
import com.telmelio.duanjuapp.mine.WebActivity

class SplashXieyiDialog(context: Context) : Dialog(context) {

    /**
     * Public so the code that shows the dialog can attach handlers to views in the layout; it is
     * assigned once in init, before initContent reads it.
     */
    val binding: DialogSplashXieyiBinding

    init {
        // Must run before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSplashXieyiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Width MATCH_PARENT stretches the dialog across the screen, while WRAP_CONTENT lets the
        // height follow the notice.
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        // A transparent window background drops the default dialog frame, so only the layout's own
        // background shows.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Back presses and taps outside don't dismiss the dialog, so closing it is left to
        // whatever handles its buttons through binding.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Called last because it reads binding, which must already be inflated.
        initContent()
    }

    private fun initContent() {
        // Each span below pairs an indexOf literal with a hard-coded length that must match a
        // bracketed title in this string. Editing a title here means updating both values.
        val text =
            "欢迎您使用大鱼短剧,我们将通过《用户协议》、《隐私政策》、《个人信息收集清单》、《儿童个人信息保护规则》帮助您了解我们收集、使用、存储个人信息的情况。特别是我们所收集的个人信息类型及用途,以及对信息的保护措施。您可以在本软件内\"我的-系统设置\"中查看《用户协议》,《隐私政策》,《收集个人信息明示清单》,《个人信息第三方共享清单》,《儿童个人信息保护规则》的内容并了解到您所享有的相关权利实现途径。在使用本软件时,我们会收集、使用设备标识信息用于用户账号生成。\n" +
                    "我们可能会申请以下权限:\n" +
                    "(1)访问本地存储:通过开启本地存储权限,实现下载本软件内的剧集、音频、图片到您的手机存储。\n" +
                    "(2)访问您设备上的媒体内容和文件、监视多媒体文件:用于读取剧封面等缓存,在【意见反馈】页面进行图片上传,提升应用使用流畅度。\n" +
                    "(3)后台下载、允许应用程序请求安装应用:用于应用内升级下载安装包需要。\n" +
                    "(4)允许程序振动:用于小米机型PUSH提示用户。\n" +
                    "(5)开启推送:您可以通过开启堆送权阻夹接收木软件送的息,你也可以关闭该权限。\n" +
                    "(6)开启无线数据、获取WIFI信息、读取WIFI参数、扫描WIFI列表、WIFI状态、获取WIFI的IP地址,允许使用网络:您可以通过连接无线网络或蜂窝网络来实现本软件需要的联网功能。\n" +
                    "(7)获取运营商信息:用于识别用户所使用的移动网络运营商,以便根据不同运营商的特点进行相应优化或适配。\n" +
                    "(8)获取已安装的应用列表:移动安全联盟SDK、创蓝闪验SDK,微信OpenSDK,支付宝SDK,华为、OPPO、VIVO、小米厂商的PUSH SDK获取用户手机已安装的应用列表,用于实现支付、消息推送业务功能。\n" +
                    "(9)关联启动:您在使用以下功能时,会触发关联启动其他APP:\n" +
                    "(10)在登录或分享页面使用第三方登录或分享(微信&抖音),我们将会关联启动所需的第三方APP(微信&抖音),用于获取第三方APP授权。\n" +
                    "(11)在充值过程中,使用第三方支付时(微信、支付宝),我们将会关联启动所需的第三方APP(微信、支付宝),启动后您可使用第三方APP进行充值。\n" +
                    "\n" +
                    "如您同意，请点击 “我已阅读并同意”按钮开启我们的服务。"


        // 初始化富文本
        val spannableString = SpannableString(text)

        // Tapping the title starts WebActivity from the dialog's context, passing the page heading
        // as "title" and the page to load as "url".
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(
                        context,
                        WebActivity::class.java
                    ).putExtra(
                        "title",
                        "用户协议"
                    ).putExtra(
                        "url",
                        "https://docs.example/app_embed_common/?id=1955570087849172993&channelId=bigFishShortDrama"
                    )
                )
            }

            // Calling super first keeps the default link paint, then the colour is set to blue and
            // the underline is removed.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        // indexOf returns only the first match, so the later mention in "我的-系统设置" stays plain. If
        // the phrase were missing, it returns -1 and setSpan throws.
        val start1: Int = text.indexOf("《用户协议》")
        // The length 6 is the four title characters plus both brackets.
        spannableString.setSpan(clickableSpan1, start1, start1 + 6, 0)

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(
                        context,
                        WebActivity::class.java
                    ).putExtra(
                        "title",
                        "隐私政策"
                    ).putExtra(
                        "url",
                        "https://docs.example/app_embed_common/?id=1955569395499606017&channelId=bigFishShortDrama"
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        // As with the first link, only the first of this title's two mentions becomes clickable.
        val start2: Int = text.indexOf("《隐私政策》")
        spannableString.setSpan(clickableSpan2, start2, start2 + 6, 0)

        val clickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(
                        context,
                        WebActivity::class.java
                    ).putExtra(
                        "title",
                        "个人信息收集清单"
                    ).putExtra(
                        "url",
                        "https://docs.example/app_embed_common/?id=1955798800704544770&channelId=bigFishShortDrama"
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        val start3: Int = text.indexOf("《个人信息收集清单》")
        // The length 10 is eight characters plus two brackets. The later 《收集个人信息明示清单》 is a
        // different phrase and gets no link.
        spannableString.setSpan(clickableSpan3, start3, start3 + 10, 0)

        val clickableSpan4 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(
                        context,
                        WebActivity::class.java
                    ).putExtra(
                        "title",
                        "儿童个人信息保护规则"
                    ).putExtra(
                        "url",
                        "https://docs.example/app_embed_common/?id=1955570645754519553&channelId=bigFishShortDrama"
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        val start4: Int = text.indexOf("《儿童个人信息保护规则》")
        // The length 12 is ten characters plus the brackets; again, only the first of the two
        // mentions is linked.
        spannableString.setSpan(clickableSpan4, start4, start4 + 12, 0)




        //设置部分文字点击事件
        binding.content.setMovementMethod(LinkMovementMethod.getInstance())
        // The LinkMovementMethod set just above is what routes taps to the ClickableSpans; without
        // it, the links would be drawn but wouldn't respond.
        binding.content.setText(spannableString)
        // Hides the highlight that LinkMovementMethod otherwise paints over a tapped link.
        binding.content.highlightColor = Color.TRANSPARENT
    }
}
