package com.telmelio.duanjuapp.playerShow.controller

import androidx.media3.exoplayer.ExoPlayer

/**
 * One main player and the episode it was built for. The fragment's playerList holds one per episodeId.
 */
class ExoPlayerPlus(
    var episodeId: String,
    var exoPlayer: ExoPlayer?
)
