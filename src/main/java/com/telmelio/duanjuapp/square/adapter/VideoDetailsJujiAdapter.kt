/*
 * Shows a drama's episodes as numbered tiles, highlighting the one whose id equals episodeId and
 * putting a lock on episodes whose freeType is 1 unless the cached user is a member. Each bind
 * reads the user from UserInfoCache, so a change in membership shows on the next rebind. Taps
 * report the position through the optional lambda. Assigning episodeId does not refresh anything,
 * so callers rebind after they change it.
 */
package com.telmelio.duanjuapp.square.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmelio.duanjuapp.R
import com.telmelio.duanjuapp.databinding.ItemVideoDetailsJujiBinding
import com.telmelio.duanjuapp.login.bean.UserInfoCache
import com.telmelio.duanjuapp.square.bean.AllEpisodeBean

class VideoDetailsJujiAdapter(
    private val context: Context,
    private val list: List<AllEpisodeBean>
) : RecyclerView.Adapter<VideoDetailsJujiAdapter.JujiViewHolder>() {

    var onItemClickListener: ((Int) -> Unit)? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class JujiViewHolder(val binding: ItemVideoDetailsJujiBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val tabInfo = list[position]
            binding.textView.text = "${tabInfo.episodeNum}"

            if (this@VideoDetailsJujiAdapter.episodeId == tabInfo.id) {
                binding.playingView.visibility = View.VISIBLE
                binding.layout_2.setBackgroundResource(R.drawable.shape_bg_juji_selected)
            } else {
                binding.playingView.visibility = View.GONE
                binding.layout_2.setBackgroundResource(R.drawable.shape_bg_juji_no)
            }
            // When freeType is 1 and the user is not a member, the lock shows and also hides the
            // playing marker, even on the current episode, though the selected background stays.
            if (tabInfo.freeType == 1) {
                // A null cache result is treated the same as a non-member.
                val userInfo = UserInfoCache.getCache(context)
                if (userInfo != null && userInfo.membershipStatus == 1) {
                    binding.lockIv.visibility = View.GONE
                } else {
                    binding.lockIv.visibility = View.VISIBLE
                    binding.playingView.visibility = View.GONE
                }

            } else {
                binding.lockIv.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                onItemClickListener?.invoke(position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JujiViewHolder {
        val binding = ItemVideoDetailsJujiBinding.inflate(LayoutInflater.from(context), parent, false)
        return JujiViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: JujiViewHolder, position: Int) {
        holder.bind(position)

    }

    /**
     * Holds the id of the highlighted episode and is compared with each item's id during bind.
     */
    var episodeId: String = ""
}
