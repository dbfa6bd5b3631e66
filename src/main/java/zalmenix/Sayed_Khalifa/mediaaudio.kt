/*
 * Plays one entry of the shared Main6Activity.feedList at a time and holds at most one
 * MediaPlayer. onCreate wires the buttons, then plays the intent's position, which defaults to 0.
 * Only play changes position or creates a player. The Play button only toggles whichever player
 * play left behind, and onDestroy releases it.
 */
package zalmenix.Sayed_Khalifa

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

/**
 * Player screen. Plays the Main6Activity.feedList entry at the intent's "position"; Previous and
 * Next move to the neighbouring entries and do nothing at either end of the list.
 */
class mediaaudio : Activity() {

    private var mediaPlayer: MediaPlayer? = null
    private var position = 0
    private lateinit var title: TextView
    private lateinit var image: ImageView
    private lateinit var buttonPlay: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mediaaudio)
        title = findViewById<TextView>(R.id.media_title)
        image = findViewById<ImageView>(R.id.media_image)
        buttonPlay = findViewById<Button>(R.id.buttonPlay)
        findViewById<Button>(R.id.buttonPrevious).setOnClickListener { play(position - 1) }
        findViewById<Button>(R.id.buttonNext).setOnClickListener { play(position + 1) }
        buttonPlay.setOnClickListener {
            // This stays null when the first play returned early (no list, or an index out of
            // range), so the button then does nothing.
            val player = mediaPlayer ?: return@setOnClickListener
            if (player.isPlaying) player.pause() else player.start()
            buttonPlay.text = if (player.isPlaying) "Pause" else "Play"
        }
        play(intent.getIntExtra("position", 0))
    }

    private fun play(index: Int) {
        val list = Main6Activity.feedList ?: return
        // With two entries, Previous at 0 asks for -1 and Next at 1 asks for 2. Both return here
        // and leave position, the views and the player unchanged.
        if (index < 0 || index >= list.size) return
        position = index
        val entry = list[index]
        title.text = entry.title
        Glide.with(this).load(entry.img).into(image)
        // The old player is released before the field is replaced, so switching entries leaves
        // only one stream open.
        mediaPlayer?.release()
        // Prepared off the main thread; playback starts once it is ready.
        mediaPlayer = MediaPlayer().apply {
            setDataSource(entry.url)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
        buttonPlay.text = "Pause"
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
}
