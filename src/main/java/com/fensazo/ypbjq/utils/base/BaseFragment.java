/*
 * The fragment counterpart of the activity base: the layout is inflated without attaching to
 * container, and ButterKnife is bound to that view before the hooks run.
 */
package com.fensazo.ypbjq.utils.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类：加载布局、绑定控件，再依次调用 loadView 与 loadData。
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayoutID(), container, false);
        ButterKnife.bind(this, view);
        loadView(view);
        // loadData runs before the view is returned, so getView() is still null inside it.
        loadData();
        return view;
    }

    protected abstract int loadLayoutID();

    protected abstract void loadView(View view);

    protected abstract void loadData();
}
