/*
 * Plays one of two bundled notice sounds through a single-stream SoundPool. init must run before
 * playSound or stopPlay, because both lateinit fields are assigned there. soundMap maps the
 * COMMON_NOTICE and URGENT_NOTICE keys to SoundPool sample ids.
 */
package com.zenlator.cgms.push

import android.media.AudioAttributes
import android.media.SoundPool

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R

object SoundPlayer {

    private lateinit var mSoundPool: SoundPool
    private lateinit var soundMap: HashMap<Int, Int>

    private var playingSound = -1

    @Suppress("NestedBlockDepth")
    fun init() {
        val mAudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // With one stream, starting a sound stops the one still sounding.
        mSoundPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(mAudioAttributes)
            .build()
        soundMap = HashMap()
        soundMap[COMMON_NOTICE] =
            mSoundPool.load(
                CgmsApplication.instance, R.raw.common_notice, 1
            )
        soundMap[URGENT_NOTICE] =
            mSoundPool.load(
                CgmsApplication.instance, R.raw.urgent_notice, 1
            )

    }

    fun playSound(sound: Int) {
        // Unknown keys are ignored, and play returns 0 if the sample has not finished loading.
        soundMap[sound]?.let {
            playingSound = mSoundPool.play(it, 1f, 1f, 0, 0, 1.0f)
        }
    }

    fun stopPlay() {
        if (playingSound != -1) {
            mSoundPool.stop(playingSound)
        }
    }
}
