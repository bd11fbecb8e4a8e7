/*
 * Drives the app's own RetrofitClient, ApiService and HttpRequestManager against an in-process
 * stub server. The tests cover guest ids, SMS-code login, likes, follows, watch history, orders,
 * paged lists, episode resources and a device behind a proxy. setUp calls useFreshStub so each
 * test starts from empty server state. Tests that need a user call login, which writes the token
 * and uid into the shared Constant object; later calls read them from there, as the stale-token
 * check shows. StubServer's lastSmsCode, lastOrderId and markOrderPaid reach server state that the
 * API itself does not expose.
 */
package com.telmelio.duanjuapp.api

import com.telmelio.duanjuapp.playerShow.bean.WatchInfo
import com.telmelio.duanjuapp.testutil.useFreshStub
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The app's own RetrofitClient and ApiService against the stub server. */
class StubApiTest {

    /**
     * A getter, so each use calls RetrofitClient.getInstance() again instead of holding a client
     * captured when the test object was built.
     */
    private val api get() = RetrofitClient.getInstance().apiService

    @Before
    fun setUp() {
        useFreshStub()
    }

    /**
     * Sends a login code, reads it back from the stub, and logs in with it. It then stores the
     * token and uid in Constant, so later calls in the same test act as this user, and returns the
     * uid. If the code cannot be sent, the test fails.
     */
    private fun login(phone: String): String = runBlocking {
        assertTrue(api.sendSmsCode(ApiService.SmsCodeBody(phone, Constant.GET_CODE_TYPE_LOGIN)).success)
        val login = api.codeLogin(ApiService.CodeLoginBody(phone, StubServer.lastSmsCode(phone)!!))
        Constant.token = login.result!!.token
        Constant.uid = login.result!!.userInfo!!.id
        Constant.uid
    }

    @Test
    fun visitorGetsUidPerDevice() = runBlocking {
        val first = api.userVisitor(ApiService.VisitorBody("大鱼短剧", "device-a"))
        assertTrue(first.success)
        assertTrue(first.message.isNotEmpty())
        assertEquals(first.message, api.userVisitor(ApiService.VisitorBody("大鱼短剧", "device-a")).message)
        assertNotEquals(first.message, api.userVisitor(ApiService.VisitorBody("大鱼短剧", "device-b")).message)
    }

    @Test
    fun codeLoginReturnsTokenAndUserAndRefusesWrongCode() = runBlocking {
        Constant.uid = api.userVisitor(ApiService.VisitorBody("大鱼短剧", "device-a")).message
        // A malformed phone number must be refused before any code is sent.
        assertFalse(api.sendSmsCode(ApiService.SmsCodeBody("12345", 1)).success)
        api.sendSmsCode(ApiService.SmsCodeBody("13800000001", 1))
        val code = StubServer.lastSmsCode("13800000001")!!
        // Picks a guess that can never equal the real code: 111111 when the code happens to be
        // 000000, otherwise 000000.
        val wrong = api.codeLogin(ApiService.CodeLoginBody("13800000001", if (code == "000000") "111111" else "000000"))
        assertFalse(wrong.success)
        assertNull(wrong.result)

        val login = api.codeLogin(ApiService.CodeLoginBody("13800000001", code))
        assertTrue(login.success)
        val user = login.result!!.userInfo!!
        assertTrue(login.result!!.token.isNotEmpty())
        assertEquals("13800000001", user.mobile)
        assertEquals(Constant.uid, user.id) // the guest became this user
        assertEquals(0, user.membershipStatus)
        // the code is single use
        assertFalse(api.codeLogin(ApiService.CodeLoginBody("13800000001", code)).success)

        Constant.token = login.result!!.token
        assertEquals(user.id, ApiService.fetchUserInfo().result.id)
        // A token the stub never issued must make getUserInfo fail with TOKEN_INVALID rather than
        // return user data.
        Constant.token = "stale"
        val stale = api.getUserInfo()
        assertFalse(stale.success)
        assertEquals(BaseResult.TOKEN_INVALID, stale.code)
    }

    @Test
    fun likeFollowAndHistoryComeBack() = runBlocking {
        val uid = login("13800000002")
        // One like must show up in three places: the like response, the per-episode likeStatus,
        // and the my-likes list as album d1002 at episode 3.
        val liked = api.userLike(uid, "d1002", "d1002_e3")
        assertTrue(liked.result.liked)
        assertEquals(301L, liked.result.likeCount)
        assertEquals(1, api.getCollectLikeStatus("d1002", "d1002_e3").result.episodeList[0].likeStatus)
        val myLikes = api.getMyLikeList(1, 20).result.records
        assertEquals("d1002", myLikes.single().albumId)
        assertEquals(3, myLikes.single().currentEpisode)

        // Following d1001 sets collectStatus to 1 and adds it to the follow list, whose record id
        // is used later to delete it.
        assertTrue(api.collectDrama(ApiService.CollectBody(uid, "d1001", "逆袭人生", true)).success)
        assertEquals(1, api.getCollectLikeStatus("d1001", "d1001_e1").result.collectStatus)
        val follows = api.getZhuiJuList(1, 20).result.records
        assertEquals("d1001", follows.single().dramaId)

        // Records episode 4 of d1003 at a play time of 12,000. Only this drama has history, so
        // both the history list and the last-watched lookup for "d1001,d1003" must return exactly
        // this one entry.
        api.submitWatchHistory(WatchInfo("", 4, "d1003", "d1003_e4", uid, "古城奇案", "", 10, 12_000L))
        val history = api.getHistoryList(1, 20).result.records.single()
        assertEquals(4, history.currentEpisode)
        assertEquals(12_000L, history.playTime)
        val lasted = api.getLastedHistory("d1001,d1003").result.single()
        assertEquals("d1003_e4", lasted.episodeId)

        // deleting and unliking take them away again
        api.deleteZhuiJu(ApiService.DeleteBody(listOf(follows.single().id)))
        assertTrue(api.getZhuiJuList(1, 20).result.records.isEmpty())
        api.removeLike(uid, "d1002_e3")
        assertTrue(api.getMyLikeList(1, 20).result.records.isEmpty())
    }

    @Test
    fun newOrderLeavesUserNonMemberUntilPaid() = runBlocking {
        val uid = login("13800000003")
        val prices = api.getPriceList(ApiService.PriceListBody(uid)).result!!
        val month = prices.first { it.id == "p2" }
        // An order whose amount differs from the listed actualPrice is refused.
        assertFalse(api.createOrder(ApiService.CreateOrderBody(uid, month.id, 1, "0.01")).success)
        val order = api.createOrder(ApiService.CreateOrderBody(uid, month.id, 1, month.actualPrice))
        assertTrue(order.success)
        // The stub records the id of the latest order, and that id must appear as out_trade_no in
        // the returned Alipay parameter string.
        val orderId = StubServer.lastOrderId(uid)!!
        assertTrue(order.result!!.alipayParam.contains("out_trade_no=$orderId"))
        // Creating the order alone grants nothing: membershipStatus stays 0 and
        // thirdPartyPayStatus reports false.
        assertEquals(0, api.getUserInfo().result.membershipStatus)
        assertEquals(false, api.thirdPartyPayStatus(ApiService.UserIsBindBody(uid)).result)

        // Payment is marked on the stub directly, not through the API. After that, getUserInfo
        // must show membershipStatus 1 and a non-empty expiry time.
        assertTrue(StubServer.markOrderPaid(orderId))
        val user = api.getUserInfo().result
        assertEquals(1, user.membershipStatus)
        assertTrue(user.membershipExpiryTime!!.isNotEmpty())
    }

    @Test
    fun pagedCategoryAndRankingComeFromDataFile() = runBlocking {
        val vip = api.getSquareCategoryListByCode("bigFishShortDrama_9").result
        val listId = vip.subList.first { it.styleCode == "bigFishShortDrama_11" }.id
        val page1 = api.getSquareVideoListById(listId, 1).result
        val page2 = api.getSquareVideoListById(listId, 2).result
        // Page 1 fills with six entries and page 2 holds the last two, so the list holds eight
        // dramas in all.
        assertEquals(listOf("d1002", "d1007", "d1001", "d1004", "d1006", "d1003"), page1.subList.map { it.id })
        assertEquals(2, page2.current)
        assertEquals(listOf("d1005", "d1008"), page2.subList.map { it.id })
        assertEquals("会员专享", vip.subList.first { it.id == listId }.name)

        val rank = api.getSquareRankList("bigFishShortDrama_5", 1).result.subList
        assertEquals(listOf("d1002", "d1007", "d1001"), rank.take(3).map { it.id })
        // Every adjacent pair in the ranking has heatCount in non-increasing order.
        assertTrue(rank.zipWithNext().all { (a, b) -> a.heatCount >= b.heatCount })

        // HttpRequestManager takes page and size as strings. Page "2" with size "3" must report
        // current 2 and return three records.
        val all = HttpRequestManager.getShortDramaList("2", "3", "sort_ranking", "").result
        assertEquals(2, all.current)
        assertEquals(listOf("d1004", "d1003", "d1006"), all.records.map { it.id })
        // An empty list id is refused rather than answered with an empty page.
        assertFalse(api.getSquareVideoListById("", 1).success)
    }

    @Test
    fun episodesPageAndPlayUrlIsServed() = runBlocking {
        // Page 2 with size 8 covers episodes 9 to 16, and all of them are paid (freeType 1). On
        // page 1, episodes 1 to 5 are free and 6 to 8 are paid.
        val drama = api.getShortDramaEpisodesList("d1002", "", 2, 8).result
        assertEquals((9..16).toList(), drama.episodeList.map { it.episodeNum })
        assertTrue(drama.episodeList.all { it.freeType == 1 })
        val free = api.getShortDramaEpisodesList("d1002", "", 1, 8).result.episodeList
        assertEquals(listOf(0, 0, 0, 0, 0, 1, 1, 1), free.map { it.freeType })

        val res = api.getEpisodeResources(ApiService.EpisodeInfo("d1002", "", mutableListOf("d1002_e9"))).result.single()
        // The play URL is fetched over real HTTP, and it must return an HLS playlist, which begins
        // with #EXTM3U.
        val playlist = java.net.URL(res.m3u8PlayUrl).readText()
        assertTrue(playlist.startsWith("#EXTM3U"))
        // getAllJujiList returns every episode at once: 35 for d1002.
        assertEquals(35, api.getAllJujiList("d1002").result.size)
    }

    @Test
    fun aDeviceBehindAWifiProxyStillGetsWorkingClients() = runBlocking {
        // Sets a JVM-wide HTTP proxy at localhost port 9. Both the default client and the code
        // client must still reach the stub. The finally block clears the properties so later tests
        // run without the proxy.
        System.setProperty("http.proxyHost", "localhost")
        System.setProperty("http.proxyPort", "9")
        try {
            val url = StubServer.start()
            assertTrue(RetrofitClient.getInstance(url).apiService.getBaseConfig().success)
            assertTrue(RetrofitClient.getCodeInstance(url).apiService.getBaseConfig().success)
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }
}
