package com.telmelio.duanjuapp.testutil

import com.telmelio.duanjuapp.api.RetrofitClient
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.stubserver.StubServer

/** Starts the stub server (once per run), reloads its data file, points the app's clients at it and logs the app out. */
fun useFreshStub() {
    val url = StubServer.start()
    StubServer.reset()
    RetrofitClient.getInstance(url)
    RetrofitClient.getCodeInstance(url)
    Constant.token = ""
    Constant.uid = ""
}
