package com.fendador.browse.net

/**
 * Pairs a loading state with the range of changed items and whether more pages remain.
 */
data class LoadingResult(val loadingState: LoadingState, val positionStart: Int = 0, val itemCount: Int = 0, val hasMore: Boolean = false)
