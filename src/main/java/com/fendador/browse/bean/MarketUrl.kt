package com.fendador.browse.bean

import android.net.Uri

class MarketUrl private constructor(builder : Builder) {
    private val url: String
    val uri: Uri
        get() = Uri.parse(url)

    class Builder {
        internal var id: String
        internal var style = 0
        internal var caller: String
        internal var token: String
        internal var atd = true
        // No setter touches pb, so it is always true in the URL.
        internal var pb = true
        constructor() {
            id = ""
            caller = ""
            token = ""
        }

        fun build(): MarketUrl {
            return MarketUrl(this)
        }

        fun setId(id: String): Builder {
            this.id = id
            return this
        }

        fun setCaller(caller: String): Builder {
            this.caller = caller
            return this
        }

        fun setToken(token: String): Builder {
            this.token = token
            return this
        }

        fun setAtd(atd: Boolean): Builder {
            this.atd = atd
            return this
        }

        fun setStyle(style: Int): Builder {
            this.style = style
            return this
        }
    }

    init {
        // 拼装应用市场详情页的地址
        url = "market://details?id=" + builder.id + "&caller=" + builder.caller + "&token=" + builder.token + "&atd=" + builder.atd + "&style=" + builder.style + "&pb=" + builder.pb
    }
}
