/*
 * Provides a helper that hides the last of a set of views when their combined measured width
 * exceeds their container's, plus a compact count formatter.
 */
package com.fendador.browse.utils

import android.view.View
import android.view.ViewGroup

fun hideLastChildViewIfOverflow(container: ViewGroup?, vararg children: View) {
    if (container == null || children.isEmpty()) {
        return
    }
    // The check is posted to the first child so that it runs later, once measured widths are
    // available instead of during the current call.
    children[0]
        .post { hideLastChildIfOverflowInGroup(children, container) }
}

/**
 * 若容器内所有子控件宽度相加值大于容器宽度，则隐藏最后一个子控件
 *
 * @param group   容器
 */
private fun hideLastChildIfOverflowInGroup(children: Array<out View>,group: ViewGroup) {

    var mTotalWidth = 0
    for (view in children) {
        mTotalWidth += view.measuredWidth
    }
    // The last child is shown again when the sum fits, so repeated calls can both hide it and
    // restore it.
    if (mTotalWidth> group.measuredWidth){
        children.last().visibility= View.GONE
    }else{
        children.last().visibility= View.VISIBLE
    }
}


 /**
  * Buckets counts into labels, for example 123456 becomes "10万+" and 9999 stays "9999". Zero or
  * negative values give an empty string.
  */
 fun Long.toStringDescription():String{
     if (this >= 5000000L) {
         return "500万+"
     } else if (this >= 1000000L) {
         return "100万+"
     } else if (this >= 500000L) {
         return "50万+"
     } else if (this >= 100000L) {
         return "10万+"
     } else if (this >= 10000L) {
         return "1万+"
     } else if (this > 0L) {
         return "$this"
     } else {
         return ""
     }
}
