/*
 * Sets up app-wide video caching, media source creation and third-party client registration when
 * the process starts. onCreate builds two disk caches, each read through a CacheDataSource over
 * HTTP, and from them the HLS and progressive source factories, then creates the main and preview
 * player managers. createNewMediaSource and createPreviewNewMediaSource always build fresh
 * sources, while getMediaSource and getPreviewMediaSource memoise one source per episode id in
 * maps that last as long as this instance. initSdk is called separately; it registers the Douyin
 * and WeChat clients and a network callback that refreshes the stored IP address, which
 * onTerminate tries to unregister.
 */
package com.telmelio.duanjuapp.homepage

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.telmelio.duanjuapp.playerShow.controller.MainPlayerManager
import com.telmelio.duanjuapp.playerShow.controller.MediaType
import com.telmelio.duanjuapp.playerShow.controller.PreviewPlayerManager
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.utils.IPUtil
import com.telmelio.duanjuapp.utils.L
import com.telmelio.duanjuapp.utils.refresh.MyRefreshFooter
import com.telmelio.duanjuapp.utils.refresh.MyRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

class MyApplication: Application() {
    companion object {
        /**
         * Assigned in onCreate to the instance the system created; getInstance reads and fills it
         * while holding the companion object's lock.
         */
        private var sharedInstance:MyApplication? = null
        fun getInstance(): MyApplication {
            synchronized(this) {
                if (sharedInstance == null) {
                    sharedInstance = MyApplication()
                }
            }
            return sharedInstance!!
        }

        /**
         * 微信相关
         */
        var wxApi: IWXAPI? = null

        var appInBackground = false
    }

    /**
     * Runs when the Application object is constructed, before any activity exists, so every
     * SmartRefreshLayout inflated later gets these header and footer creators by default.
     */
    init {
        // 全局设置刷新加载头和尾的样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            MyRefreshHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            MyRefreshFooter(context)
        }
    }

    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mainPlayerManager: MainPlayerManager
        private set

    lateinit var previewPlayerManager: PreviewPlayerManager
        private set

    /** The main players' disk cache, which the offline-video page lists. */
    lateinit var simpleCache: SimpleCache
        private set

    private lateinit var hlsMediaSourceFactory: HlsMediaSource.Factory

    private lateinit var previewHlsMediaSourceFactory: HlsMediaSource.Factory

    private lateinit var otherMediaSourceFactory: ProgressiveMediaSource.Factory

    /**
     * Keyed by episode id; getMediaSource adds entries and nothing in this class removes them, so
     * a repeated id keeps returning the same MediaSource.
     */
    private val hlsMediaSourcePool: MutableMap<String, MediaSource> = mutableMapOf()

    private val previewHlsMediaSourcePool: MutableMap<String, MediaSource> = mutableMapOf()

    private val otherMediaSourcePool: MutableMap<String, MediaSource> = mutableMapOf()

    override fun onCreate() {
        super.onCreate()

        // Done first so getInstance returns this system-created instance rather than building its
        // own.
        sharedInstance = this

        L.setDebug(false)

        // 创建缓存目录
        val cacheDir = File(applicationContext.cacheDir, "exo_cache")

        // 创建 SimpleCache（上限 2GB）
        simpleCache = SimpleCache(
            cacheDir,
            LeastRecentlyUsedCacheEvictor(2147483648L)
        )

        // 创建 DefaultHttpDataSource.Factory
        val httpDataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()

        // 创建 CacheDataSource.Factory
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR) // 缓存出错时绕过缓存


        // 创建MediaSourceFactory
        hlsMediaSourceFactory = HlsMediaSource.Factory(cacheDataSourceFactory)
        // Both main factories share one cache, so HLS and progressive downloads count against the
        // same 2GB limit.
        otherMediaSourceFactory = ProgressiveMediaSource.Factory(cacheDataSourceFactory)

        // 预览小窗播放器缓存目录
        val previewCacheDir = File(applicationContext.cacheDir, "exo_cache_preview")
        // 创建 SimpleCache（上限 300MB）
        val previewSimpleCache = SimpleCache(
            previewCacheDir,
            LeastRecentlyUsedCacheEvictor(314572800L)
        )

        // 创建 DefaultHttpDataSource.Factory
        val previewHttpDataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()

        // 创建 CacheDataSource.Factory
        val previewCacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(previewSimpleCache)
            .setUpstreamDataSourceFactory(previewHttpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR) // 缓存出错时绕过缓存


        // No progressive factory is built on the preview cache, so preview sources are HLS only.
        previewHlsMediaSourceFactory = HlsMediaSource.Factory(previewCacheDataSourceFactory)

        // Created after every factory field is assigned.
        mainPlayerManager = MainPlayerManager(applicationContext)

        previewPlayerManager = PreviewPlayerManager(applicationContext)

        registerAppLifecycleCallback()
    }

    /**
     * 创建一个新的mediaSource并返回
     *
     * @return 新的MediaSource实例
     */
    fun createNewMediaSource(uri: Uri, mediaType: MediaType = MediaType.m3u8): MediaSource {
        Log.e("TAG", "createNewMediaSource: "+uri )
        // Every type other than m3u8 takes the progressive path through the same 2GB cache.
        return if (mediaType == MediaType.m3u8) {
            // 为HlsMediaSource创建MediaItem
            hlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
        } else {
            otherMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
        }
    }

    fun createPreviewNewMediaSource(uri: Uri): MediaSource {
        Log.e("TAG", "createPreviewNewMediaSource: "+uri )
        // Always HLS, read through the 300MB preview cache.
        return previewHlsMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * 返回指定uri的mediasource
     */
    fun getMediaSource(episodeId: String, uri: Uri, mediaType: MediaType = MediaType.m3u8): MediaSource {
        // The pool is picked by mediaType, so one episodeId can hold an HLS and a progressive
        // source at once. The uri is used only on a miss: a later call with the same id and a
        // different uri returns the first source.
        return if (mediaType == MediaType.m3u8) {
            // 尝试从池中获取MediaSource
            hlsMediaSourcePool[episodeId] ?: run {
                // 池中没有，则创建一个新的并放入池中
                val newMediaSource = createNewMediaSource(uri)
                hlsMediaSourcePool[episodeId] = newMediaSource
                newMediaSource
            }
        } else {
            // 尝试从池中获取MediaSource
            otherMediaSourcePool[episodeId] ?: run {
                // 池中没有，则创建一个新的并放入池中
                val newMediaSource = createNewMediaSource(uri, mediaType = MediaType.other)
                otherMediaSourcePool[episodeId] = newMediaSource
                newMediaSource
            }
        }

    }

    fun getPreviewMediaSource(episodeId: String, uri: Uri): MediaSource {
        // Kept apart from hlsMediaSourcePool, so the same episode id gets a separate source backed
        // by the preview cache.
        return previewHlsMediaSourcePool[episodeId] ?: run {
            // 池中没有，则创建一个新的并放入池中
            val newMediaSource = createPreviewNewMediaSource(uri)
            previewHlsMediaSourcePool[episodeId] = newMediaSource
            newMediaSource
        }
    }

    /**
     * 注册应用程序生命周期回调
     */
    private fun registerAppLifecycleCallback() {
        registerActivityLifecycleCallbacks(AppLifecycleCallback())
    }

    /**
     * 初始化第三方SDK
     */
    fun initSdk() {
        // Not called from onCreate, so the caller decides when the clients and listener start. A
        // second call registers another network callback and overwrites networkCallback, leaving
        // onTerminate able to unregister only the latest one.
        initDouyinSdk()
        regToWx()
        initNetworkStateListener()
    }

    private var networkCallback: NetworkCallback? = null

    /**
     * 监听网络变化
     */
    private fun initNetworkStateListener() {
        networkCallback = object: NetworkCallback() {
            //网络已恢复
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                L.e("TAG", "网络已恢复")
                // Overwrites the address only when one is already stored; with an empty
                // Constant.IP_ADDRESS the callback just logs. onLost and onCapabilitiesChanged
                // apply the same rule.
                if (Constant.IP_ADDRESS.length > 0) {
                    val ip = IPUtil.getLocalIpAddress(this@MyApplication)
                    L.e("TAG", "ip: $ip")
                    Constant.IP_ADDRESS = ip
                }
            }

            // 已断开网络
            override fun onLost(network: Network) {
                super.onLost(network)
                L.e("TAG", "网络已断开")
                if (Constant.IP_ADDRESS.length > 0) {
                    val ip = IPUtil.getLocalIpAddress(this@MyApplication)
                    L.e("TAG", "ip: $ip")
                    Constant.IP_ADDRESS = ip
                }
            }

            // 网络能力的状态变化时
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                L.e("TAG", "网络能力变化")
                if (Constant.IP_ADDRESS.length > 0) {
                    val ip = IPUtil.getLocalIpAddress(this@MyApplication)
                    L.e("TAG", "ip: $ip")
                    Constant.IP_ADDRESS = ip
                }
            }
        }
        // Two transport types match a network that has either Wi-Fi or cellular transport, and it
        // must also offer internet capability.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // 监听wifi网络
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // 监听移动蜂窝网络
            .build()
        val networkStatusManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callback object is kept in networkCallback so onTerminate can unregister the same
        // instance.
        networkStatusManager.registerNetworkCallback(request, networkCallback!!)
    }

    /**
     * 初始化抖音开放平台SDK
     */
    private fun initDouyinSdk() {
        // Builds the config with this Application as context and a fixed client key, then installs
        // it globally through initConfig.
        val config = DouYinOpenSDKConfig.Builder()
            .context(this)
            .clientKey("YOUR_DOUYIN_CLIENT_KEY")
            .build()
        DouYinOpenApiFactory.initConfig(config)
    }

    /**
     * 给微信注册app
     */
    private fun regToWx() {
        // The final true turns on the SDK's app signature check; registerApp then registers with
        // the same app id.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxApi?.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on real devices the
     * callback stays registered until the process dies.
     */
    override fun onTerminate() {
        super.onTerminate()
        try {
            val networkStatusManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Any exception from the service lookup or the unregister call is caught and ignored.
            networkCallback?.let { networkStatusManager.unregisterNetworkCallback(it) }
        }catch (e: Exception) {

        }
    }
}
