/*
 * View helpers: a click listener throttled by one shared timestamp, plus shorthands for VISIBLE
 * and GONE.
 */
package com.norneren.streetscenes.util

import android.view.View

// 所有视图共用的上次点击时间
var lastClickTime = 0L
fun View.setOnDebouncedClickListener(
    debounceTime: Long = 500L,  // 防抖时间阈值
    action: (View) -> Unit // 回调方法
) {
    // 设置点击事件监听器
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        // 只有当前时间与上次点击时间超过防抖时间阈值时，才执行点击事件
        if (lastClickTime == 0L || currentTime - lastClickTime >= debounceTime) {
            // Only accepted taps move the timestamp. With the default 500, a tap accepted at 1000
            // ms blocks a tap on any view at 1400 but not at 1500.
            lastClickTime = currentTime
            action(view)
        }
    }
}
fun View.showView(){
    this.visibility = View.VISIBLE
}
fun View.hideView(){
    this.visibility = View.GONE
}
