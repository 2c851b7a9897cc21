package com.dorbebex.novel.fragment.home

import androidx.fragment.app.Fragment

class BookShelfFragment : Fragment()
