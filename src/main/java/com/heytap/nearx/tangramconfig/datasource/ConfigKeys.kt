/*
 * Compares a stored key list with a caller's CopyOnWriteArrayList, and may remove entries from the
 * caller's list. startTime records when the instance was built.
 */
package com.heytap.nearx.tangramconfig.datasource

import java.util.concurrent.CopyOnWriteArrayList

class ConfigKeys(
    private val keyList: List<String> = CopyOnWriteArrayList()
) {
    val startTime = System.currentTimeMillis()
    /**
     * Same size returns true only if every stored key is found in keys. If keys contains all
     * stored keys, they are removed from keys and the result is whether keys ends up empty. If the
     * stored list contains all of keys, the result is true. Otherwise any shared keys are removed
     * from keys and the result is false. Example: stored [a,b] and keys [a,c] leaves keys as [c]
     * and returns false.
     */
    fun equalList(keys: CopyOnWriteArrayList<String>): Boolean {
        if (keyList.size == keys.size) {
            for (index in keyList.indices) {
                if (!keys.contains(keyList[index]))
                    return false
                else continue
            }
            return true
        } else {
            //A完全包含B
            if (keys.containsAll(keyList)) {
                //A中移除与B相同的元素，如果A为空则完全相同返回true，否则false
                keys.removeAll(keyList.toSet()).let {
                    return keys.isEmpty()
                }
            } else if (keyList.containsAll(keys)) return true
            else {
                //获取两个集合的交集元素（相同元素）
                keys.intersect(keyList.toSet()).apply {
                    if (!isNullOrEmpty()) {
                        keys.removeAll(this)
                    }
                }
            }
        }
        return false
    }

}
