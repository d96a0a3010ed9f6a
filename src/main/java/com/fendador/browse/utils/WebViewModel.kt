/*
 * Empty view model that WebViewActivity returns from viewModelClass.
 */
package com.fendador.browse.utils

import androidx.annotation.Keep

import com.fendador.browse.base.BaseViewModel

@Keep
class WebViewModel : BaseViewModel() {
}
