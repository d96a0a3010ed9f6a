/*
 * Keeps weak references to string lists by key and routes a report callback by the current
 * activity's page type. Both putMutableList and getArrlist create the map lazily, and clearMap
 * removes every entry.
 */
package com.fendador.browse.obus

import android.content.Context
import com.fendador.browse.base.BaseActivity
import java.lang.ref.WeakReference

object ObusListHelper {
    private var hashMap:HashMap<String,WeakReference< MutableList<String>>>?=null


 private   val TAG=ObusListHelper::class.java.simpleName
    public  fun clearMap(){

        hashMap?.clear()
    }




    public  fun getArrlist(key:String):MutableList<String>{
        if (hashMap==null){
            hashMap=HashMap()
        }
        var weakReference=hashMap?.get(key)
        // If the key is absent or its list was collected, a new empty list is returned; it is not
        // stored, so additions to it are lost.
        return weakReference?.get()?:ArrayList()

    }
    fun putMutableList(key: String?, reportList:  MutableList<String>?){
        if (hashMap==null){
            hashMap=HashMap()
        }
        // Null or empty keys and null or empty lists are ignored, so any earlier entry for the key
        // stays.
        if (key ==  null || key.isEmpty()||reportList==null||reportList.size==0){
            return
        }
        hashMap?.put(key, WeakReference(reportList))
    }

    fun reportFunction(context: Context,mainFunc:()->Unit, searchFunc:()->Unit, detailFunc:(()->Unit)?=null){
        val baseActivity=context as? BaseActivity<*>
        if(baseActivity!=null){
            val pageType=baseActivity.pageType()
            // Only these three page ids invoke a callback; other pages, non-BaseActivity contexts
            // and a null detailFunc do nothing.
            when(pageType?.pageId){
                PageTypeEnum.MAIN_ACTIVITY.pageId->{
                    mainFunc.invoke()
                }
                PageTypeEnum.SEARCH_DETAIL.pageId->{
                    searchFunc.invoke()

                }
                PageTypeEnum.DISCOUNT_DETAIL_ACT.pageId->{
                    detailFunc?.invoke()

                }
            }
        }

    }



}
