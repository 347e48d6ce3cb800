/*
 * Hands out one shared instance whose loadText returns an asset's whole text; a missing asset
 * makes open throw IOException.
 */
package com.torrinor.writing.diy.util

import android.content.Context

// 读取 assets 中的文案数据：name.json
class TemplateStore private constructor() {

    fun loadText(context: Context, name: String): String =
        context.assets.open("$name.json").bufferedReader().use { it.readText() }

    companion object {
        private val instance = TemplateStore()

        fun getInstance(): TemplateStore = instance
    }
}
