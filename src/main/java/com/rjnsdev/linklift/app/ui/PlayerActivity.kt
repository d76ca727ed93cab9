package com.rjnsdev.linklift.app.ui

import android.os.Bundle
import androidx.media3.common.MediaItem
import unnamed.ComponentActivity
import unnamed.PlayerScreen
import unnamed.QualityOption

/** Plays a media file opened with LinkLift (ACTION_VIEW), such as a finished download from the "Open file" chooser. */
class PlayerActivity : ComponentActivity() {
    lateinit var screen: PlayerScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data!!
        val item = MediaItem(uri.toString())
        screen = PlayerScreen.open(this, item, listOf(QualityOption(uri.toString(), uri.lastPathSegment ?: uri.toString(), item)))
    }
}
