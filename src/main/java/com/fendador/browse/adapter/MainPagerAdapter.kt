/*
 * Serves a fixed list of fragments to ViewPager2, hosted by either an activity or a parent
 * fragment.
 */
package com.fendador.browse.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter : FragmentStateAdapter {
    lateinit var list: List<Fragment>

    constructor(act: FragmentActivity, list: List<Fragment>, ) : super(act) {
        init(list)
    }

    constructor(fragment: Fragment, list: List<Fragment>) : super(fragment) {
        init(list)
    }


    private fun init(list: List<Fragment>) {
        this.list = list
    }

    /**
     * Both constructors set the lateinit list through init before ViewPager2 can ask for a count
     * or a page, and createFragment hands back the list's own instance at that position.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return list.get(position)
    }


}
