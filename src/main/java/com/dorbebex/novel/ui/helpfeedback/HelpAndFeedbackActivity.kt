package com.dorbebex.novel.ui.helpfeedback

import androidx.appcompat.app.AppCompatActivity

/** The help and feedback screen the VIP agreement links to. */
class HelpAndFeedbackActivity : AppCompatActivity()
