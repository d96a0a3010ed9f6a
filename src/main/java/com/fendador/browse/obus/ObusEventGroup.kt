package com.fendador.browse.obus

 /**
  * Only app_type's value carries the fendador_ prefix.
  */
 object ObusEventGroup {
    const val app_type="fendador_app_type"
    const val content_type = "content_type"


}
