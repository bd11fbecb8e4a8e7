package com.telmelio.duanjuapp.start

import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.testutil.AppHost
import com.telmelio.duanjuapp.testutil.Decoders
import com.telmelio.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): starts the stub server and runs the app from its launcher activity with Robolectric as the
 * host, the device's decoders supplied through its MediaCodec shadows. After the launch and after each step of
 * -Dstart.steps (';'-separated: the text of a view to tap, "back", "wait" or "relaunch") it prints what the screen
 * shows; at the end it writes the screen to target/start.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val url = StubServer.start()
        RetrofitClient.getInstance(url)
        RetrofitClient.getCodeInstance(url)
        Decoders.install()
        println("stub server: $url")
        val host = AppHost()
        host.launch()
        host.settle()
        show(host, "launch")
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            when (step) {
                "back" -> host.back()
                "relaunch" -> host.launch()
                "wait" -> Unit
                else -> host.tap(step)
            }
            host.settle()
            show(host, step)
        }
        val png = File("target/start.png")
        host.png(png)
        println("screen written to ${png.absolutePath}")
    }

    private fun show(host: AppHost, step: String) {
        println("== after \"$step\": ${host.current?.javaClass?.simpleName ?: "(app closed)"}")
        host.screenText().forEach { println("   $it") }
    }
}
