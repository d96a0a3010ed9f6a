package com.fendador.browse.net

/**
 * States for the initial load, refresh and load-more phases, with success and failure outcomes.
 */
enum class LoadingState {
    //初始化状态
    INIT,
    INIT_SUCCESS,
    INIT_FAIL,

    //刷新状态
    REFRESH_SUCCESS,
    REFRESH_FAIL,

    //加载状态
    LOAD_SUCCESS,
    LOAD_FAIL
}
