/*
 * checkCache performs no check and always returns false.
 */
package com.fendador.browse.utils

 object FileUtil {
     fun checkCache(): Boolean {
       return false
     }
}
