/*
 * Overrides BaseActivity's onCreateView to set the content view through DataBindingUtil. It then
 * calls the no-op hooks below in a fixed sequence, so a subclass overrides only the names it
 * needs: GoldOpenRecordActivity uses initView and initData, and LoginActivity uses setListeners.
 * onDestroy gives onReleaseResources its turn before the base class's own teardown.
 */
package com.dorbebex.novel.ui

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.BaseActivity
import storage.MmkvStore

/**
 * A screen laid out from layoutId through its binding B. The screens name their steps in
 * different words; each runs once, in this order: set-up, state, views, listeners, data.
 */
open class NovelBaseActivity<P : Any, B : ViewDataBinding>(private val layoutId: Int) : BaseActivity<P>() {
    /**
     * Set in onCreateView before every hook except onPreCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    val mmkv get() = MmkvStore.mmkv()
    val logTag: String get() = javaClass.simpleName

    override fun getLayoutId() = layoutId

    override fun onCreateView(savedInstanceState: Bundle?) {
        // onPreCreate is the only hook that runs before the content view exists.
        onPreCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Lets LiveData bound in the layout update while this activity is started.
        binding.setLifecycleOwner(this)
        initInjection()
        bindPresenter()
        readIntentData()
        initArguments()
        // intent.extras is null for an intent without extras, so initParams and bindAdapters must
        // accept null.
        initParams(intent.extras)
        initState(savedInstanceState)
        onRestoreState(savedInstanceState)
        // Both overloads of each name run, the no-argument one first; a subclass that overrides
        // both gets two calls.
        initView()
        initView(savedInstanceState)
        initViews()
        initViews(savedInstanceState)
        onActivityInit(savedInstanceState)
        initLayoutManager()
        initLayoutManagers()
        initRecyclerViews()
        initAdapters()
        initAdapterAndRefresh()
        onSetupViews()
        onViewReady(savedInstanceState)
        setListeners()
        setListener()
        initListeners()
        initListener()
        bindListeners()
        setupClickListeners()
        bindClickListeners()
        bindSelectionListener(savedInstanceState)
        initEvent()
        onBindEvents()
        // The data hooks run after all view and listener hooks, so the views set up above exist
        // when loading starts.
        initData()
        initData(savedInstanceState)
        loadData()
        bindAdapters(intent.extras)
        afterCreate(savedInstanceState)
    }

    fun initActionBar(title: String) {
        setTitle(title)
    }

    fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun onDestroy() {
        // Called before super.onDestroy, so subclass cleanup comes first.
        onReleaseResources()
        super.onDestroy()
    }

    open fun onPreCreate(savedInstanceState: Bundle?) {}
    open fun initInjection() {}
    open fun bindPresenter() {}
    open fun readIntentData() {}
    open fun initArguments() {}
    open fun initParams(bundle: Bundle?) {}
    open fun initState(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initViews() {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun onActivityInit(savedInstanceState: Bundle?) {}
    open fun initLayoutManager() {}
    open fun initLayoutManagers() {}
    open fun initRecyclerViews() {}
    open fun initAdapters() {}
    open fun initAdapterAndRefresh() {}
    open fun bindAdapters(bundle: Bundle?) {}
    open fun onSetupViews() {}
    open fun onViewReady(savedInstanceState: Bundle?) {}
    open fun setListener() {}
    open fun initListeners() {}
    open fun initListener() {}
    open fun bindListeners() {}
    open fun setupClickListeners() {}
    open fun bindClickListeners() {}
    open fun bindSelectionListener(savedInstanceState: Bundle?) {}
    open fun initEvent() {}
    open fun onBindEvents() {}
    open fun initData() {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun loadData() {}
    open fun afterCreate(savedInstanceState: Bundle?) {}
    open fun onReleaseResources() {}
}
