/*
 * Ways the app can be opened: push, deep link or home-screen icon.
 */
package com.fendador.browse.obus

enum class OPenFromState {

    push,
    deeepLink,
    /**
     * 从icon打开
     */
    homeScreen,
}
