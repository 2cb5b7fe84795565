/*
 * Subclasses fill in five steps instead of overriding onCreate. bundle is already set when these
 * steps run, because BaseActivity.onCreate comes first. T is the presenter's type, and
 * initPresenter assigns mPresenter.
 */
package com.mm.android.mobilecommon.mvp;

import android.os.Bundle;

import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * A screen with a presenter. onCreate calls the steps in an order in which each may use what the
 * ones before it set: the layout, the presenter, the views, their events, then the data.
 */
public abstract class BaseMvpActivity<T> extends BaseActivity {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initPresenter();
        initView();
        bindEvent();
        initData();
    }

    protected abstract void initLayout();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void initData();
}
