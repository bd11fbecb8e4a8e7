/*
 * Checks the Mine tab's user card and liked list against a freshly started stub server, with
 * MineFragment added to a plain AppCompatActivity through hostFragment. The first test reads the
 * card for a guest, then logs in through loginAs and reads the same fragment again after a pause
 * and resume of its host. The second test sends a like straight through the API, then expects it
 * in the Mine list and on MyLikeVideoActivity, whose row starts the player. waitUntil idles the
 * main looper between checks for up to 10 seconds.
 */
package com.telmelio.duanjuapp.mine

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.playerShow.view.PlayerShowActivity
import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @Before
    fun setUp() = startStub()

    /**
     * Both helpers look the view up from the fragment's root, so they throw if the view has not
     * been created.
     */
    private fun MineFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun MineFragment.visibility(id: Int) = requireView().findViewById<View>(id).visibility

    @Test
    fun guestCard_thenLoggedInUserWithNonMemberCard() {
        Constant.uid = StubServer.visitor()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = hostFragment(MineFragment(), host)
        // The guest card shows the visitor uid, the login button and the empty-result layout.
        waitUntil("guest card") { fragment.text(R.id.idTv) == "游客ID:${Constant.uid}" }
        assertEquals("登录享受更多服务", fragment.text(R.id.nameTv))
        assertEquals(View.VISIBLE, fragment.visibility(R.id.loginTv))
        assertEquals(View.VISIBLE, fragment.visibility(R.id.noResultLayout))

        val uid = loginAs("13912345678")
        // After the host's pause and resume, the card shows the phone masked in the middle and the
        // UID line.
        host.pause().resume()
        waitUntil("user card") { fragment.text(R.id.nameTv) == "139****5678" }
        assertEquals("UID:$uid", fragment.text(R.id.idTv))
        assertEquals(View.GONE, fragment.visibility(R.id.loginTv))
        // A non-member card shows the VIP text image and hides the VIP name.
        assertEquals("畅享APP所有剧集", fragment.text(R.id.openVipTipTv))
        assertEquals(View.VISIBLE, fragment.visibility(R.id.vipTextIv))
        assertEquals(View.GONE, fragment.visibility(R.id.vipNameTv))
    }

    @Test
    fun likedDrama_showsInMyLikes_andOpensPlayer() {
        val uid = loginAs("13700000002")
        val drama = dramas()[1]
        runBlocking {
            // Likes the third episode (index 2) of the second drama, taken from page 1 with size
            // 8.
            val episode = api.getShortDramaEpisodesList(drama.id, uid, 1, 8).result.episodeList[2]
            api.userLike(uid, drama.id, episode.id)
        }
        val fragment = hostFragment(MineFragment())
        waitUntil("liked list on Mine tab") { fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1 }

        val activity = Robolectric.buildActivity(MyLikeVideoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("my likes page") { list.childCount == 1 }
        assertEquals(drama.name, list.getChildAt(0).findViewById<TextView>(R.id.nameTv).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingIv).visibility)

        list.getChildAt(0).performClick()
        waitUntil("player start") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerShowActivity::class.java.name, intent.component?.className)
        // PLAY_START_NUM is 2, the same index as the liked episode in the episode list.
        assertEquals(2, intent.getIntExtra(Constant.PLAY_START_NUM, -1))
    }
}
