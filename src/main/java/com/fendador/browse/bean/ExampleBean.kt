/*
 * A mutable Serializable holder whose id and visible start at 0 and whose name starts at null.
 */
package com.fendador.browse.bean

import java.io.Serializable

class ExampleBean : Serializable {
    var id = 0
    var name: String? = null
    var visible = 0
}
