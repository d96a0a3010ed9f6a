/*
 * Callbacks for list and detail pages. They cover opening the detail page, feedback and back
 * buttons, and scroll position. They also track item clicks, good exposure, function clicks and
 * jumps, each tagged LIST or DETAIL. Detail data results and deep link success or failure also
 * come through here.
 */
package com.fendador.browse.obus.sdk

import android.content.Context
import androidx.fragment.app.Fragment
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.JumpAppInfo
import com.fendador.browse.obus.ButtonEnum

interface FragDataTransferImpl {
    fun goDetail(context: Context, fragment: Fragment)
    /**
     * scrollY is 0 when the caller gives no offset.
     */
    fun getScrollView(pageType: PageTypeSDk, scrollY: Int = 0)
    fun eTrackOnItemClick(trackData: TrackData, pageType: PageTypeSDk, position: Int)
    fun eTrackGoodExpose(trackData: TrackData, pageType: PageTypeSDk)
    fun eTrackFunctionClick(
        trackData: TrackData,
        pageType: PageTypeSDk,
        buttonEnum: ButtonEnum? = null
    )

    fun eTrackJump(
        trackData: TrackData,
        pageType: PageTypeSDk,
        buttonEnum: ButtonEnum? = null,
    )

    /**
     * detailData defaults to null, so a result can be reported with only its state message.
     */
    fun eTrackDetailPageDataResult(
        reseponseStateMsg: String,
        detailData: DataBean? = null
    )

    fun onFeedbackClick(context: Context)

    fun goBackButton(context: Context)

    fun onErrorDeepLink(context: Context, error: String)

    fun onSuccessDeepLink(context: Context, jumpAppInfo: JumpAppInfo)
}
