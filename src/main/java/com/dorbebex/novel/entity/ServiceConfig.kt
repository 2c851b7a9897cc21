package com.dorbebex.novel.entity

class ServiceConfig {
    var isCloseLanguageSwitch = false
    var download_switch = 0
    var mobile_login = 0
    var facebook_login = 0
    var home_popup_frequency = 0
}
