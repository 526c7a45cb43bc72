/*
 * Acts as the app's main screen: it hosts four tab fragments in one container and switches between
 * them from a radio group, and a header view opens the QR scanner. initData must run after
 * initView, because it uses qrRoot and rbRoot, which initView looks up. initData adds all four
 * fragments once, and every tab change after that hides them all and shows only the chosen one.
 * Fragments are never re-added or replaced, so each tab keeps its state while hidden.
 */
package com.fentador.qcdzhapp.main2

import android.content.Intent
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.support.v4.app.FragmentTransaction
import com.fentador.qcdzhapp.R
import com.fentador.qcdzhapp.already.view.AlreadyFragment
import com.fentador.qcdzhapp.base.ZsgsBaseActivity
import com.fentador.qcdzhapp.business.view.BusinessFragment
import com.fentador.qcdzhapp.law.view.LawFragment
import com.fentador.qcdzhapp.qrcode.ZXingActivity
import com.fentador.qcdzhapp.user.view.UserFragment
import com.fentador.qcdzhapp.utils.LogUtil

class MainActivity2 : ZsgsBaseActivity(), RadioGroup.OnCheckedChangeListener {
    private val busiFragment: BusinessFragment by lazy { BusinessFragment.getInstance() }
    private val alreadyFragment: AlreadyFragment by lazy { AlreadyFragment.getInstance() }
    private val lawFragment: LawFragment by lazy { LawFragment.getInstance() }
    private val userFragment: UserFragment by lazy { UserFragment.getInstance() }
    private var currentId: Int? = null
    private lateinit var qrRoot: LinearLayout
    private lateinit var rbRoot: RadioGroup

    override fun setLayoutId(): Int {
        return R.layout.zsgs_activity_main
    }

    override fun initView() {
        super.initView()
        // Lets the window lay out past the screen insets, so the content can extend under the
        // system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        qrRoot = findViewById(R.id.qr_root)
        rbRoot = findViewById(R.id.rb_group)
    }

    override fun initData() {
        super.initData()
        qrRoot.setOnClickListener {
            val intent = Intent(this, ZXingActivity::class.java)
            startActivity(intent)
        }
        rbRoot.check(R.id.rb_main_business)
        currentId = R.id.rb_main_business
        rbRoot.setOnCheckedChangeListener(this)
        val manager = this.supportFragmentManager.beginTransaction()
        // On recreation the fragment manager restores earlier fragments, and removing them first
        // keeps duplicates from stacking in frame_root next to the new instances.
        this.supportFragmentManager.fragments?.filterNotNull()?.forEach { manager.remove(it) }
        manager.add(R.id.frame_root, busiFragment)
        manager.add(R.id.frame_root, alreadyFragment)
        manager.add(R.id.frame_root, lawFragment)
        manager.add(R.id.frame_root, userFragment)
        manager.commit()
        // Commits run in queue order, so this hide/show transaction applies after the add
        // transaction committed above.
        showFragment(R.id.rb_main_business)
        initArea()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        //下面是切换fragment的代码
        showFragment(checkedId)
    }

    /**
     * Each call hides all four fragments, then shows one. For example, rb_main_law hides all four
     * and shows lawFragment. Any id not matched falls to busiFragment.
     */
    private fun showFragment(checkedId: Int) {
        val manager = this.supportFragmentManager.beginTransaction()
        hideAll(manager)
        when (checkedId) {
            R.id.rb_main_already -> manager.show(alreadyFragment)
            R.id.rb_main_law -> manager.show(lawFragment)
            R.id.rb_main_user -> manager.show(userFragment)
            else -> manager.show(busiFragment)
        }
        manager.commit()
    }

    private fun hideAll(manager: FragmentTransaction) {
        manager.hide(busiFragment)
        manager.hide(alreadyFragment)
        manager.hide(lawFragment)
        manager.hide(userFragment)
        LogUtil.e(manager.toString())
    }

    override fun onStart() {
        super.onStart()
    }


    private fun shareDispatcher() {
    }

    private fun initArea() {
    }
}
