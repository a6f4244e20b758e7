/*
 * Base fragment that inflates a layout, runs initView once the view exists, and runs initData at
 * most once per view. initData runs either right away in onViewCreated or on the next onResume.
 * The loaded flag is shared by onViewCreated, onResume and onDestroyView. onDestroyView clears it,
 * so a rebuilt view loads its data again. The host activity is cast to A when the fragment
 * attaches.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.BaseActivity;
import com.hjq.base.action.ClickAction;

/**
 * Fragment base: inflates getLayoutId(), runs initView(), then initData() either at once
 * (isLazyLoadSkipped) or on the first resume.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements ClickAction {

    private A activity;
    /**
     * True once initData has run for the current view; false again after the view is destroyed.
     */
    private boolean loaded;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is checked only against BaseActivity, the erasure of A, so a host of another
        // type throws ClassCastException here.
        activity = (A) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; the container
        // only supplies layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (isLazyLoadSkipped()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Keeps initData to one run per view even though onResume repeats on every return to the
        // screen.
        if (!loaded) {
            loaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view, after a back-stack return, then loads again through onViewCreated or
        // onResume.
        loaded = false;
    }

    /**
     * false: initData waits for the first resume; true: it runs as soon as the view is made.
     */
    public boolean isLazyLoadSkipped() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onClick(View view) {
    }

    public A getAttachActivity() {
        return activity;
    }

    public <V extends View> V findViewById(int id) {
        // requireView throws IllegalStateException before onCreateView has returned or after the
        // view is destroyed.
        return requireView().findViewById(id);
    }
}
