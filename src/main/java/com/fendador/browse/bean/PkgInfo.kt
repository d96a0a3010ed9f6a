/*
 * Holds a package name plus an app id (default "0") and an installed flag (default true), as a
 * Serializable data class.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class PkgInfo(val pkgName: String, val appId: String = "0", val installed: Boolean = true) : Serializable
