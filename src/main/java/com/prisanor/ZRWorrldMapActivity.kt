/*
 * Hosts one HomeFragment in its own screen: onCreate sets dark status-bar text, inflates the
 * world-map layout and puts a new HomeFragment in frameContent, committing even after state has
 * been saved.
 */
package com.prisanor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.xebz.ak3dsjjjdu.R
import com.norneren.streetscenes.fragment.HomeFragment

class ZRWorrldMapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true,0.2f)
            .init()
        setContentView(R.layout.activity_lg_world_map)
        supportFragmentManager.beginTransaction().replace(R.id.frameContent, HomeFragment())
            .commitAllowingStateLoss()
    }
}
