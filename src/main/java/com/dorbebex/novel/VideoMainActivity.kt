package com.dorbebex.novel

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import image.ImageLoader

/** The video screen: shows the video its extras name, by its cover and title. */
class VideoMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_main)
        findViewById<TextView>(R.id.tv_name).text = intent.getStringExtra("name")
        ImageLoader.load(findViewById(R.id.iv_thumb), intent.getStringExtra("thumb"))
    }
}
