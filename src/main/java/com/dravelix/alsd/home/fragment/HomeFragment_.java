/*
 * Binds HomeFragment to its layout and dependencies. onCreate injects appContext and homeHelper
 * and registers this object as a view-change listener. onCreateView keeps the root view in
 * contentView_, inflating fragment_home when the parent returns none. onViewCreated then fires the
 * notifier, and its callback onViewChanged looks up the three views, attaches the message-list
 * click handler and calls initView. onDestroyView clears the stored root and the view fields, so
 * lookups return null until the next view is created.
 */
package com.dravelix.alsd.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.adapter.view.PullToRefreshRecyclerView;
import com.dravelix.alsd.R;
import com.dravelix.alsd.home.adapter.HomeFragmentAdapterFactory;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
        extends HomeFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; onCreate makes it current so that registerOnViewChangedListener in
     * injectDependencies attaches this fragment to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * This returns null before a root view is stored or after onDestroyView clears it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while dependencies are injected
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        // appContext and homeHelper are assigned before super.onCreate runs.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier leaves the notifier that was current before this
        // fragment in place for later registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching to the container, because the fragment's container adds the
        // returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        locationText = null;
        messageUnreadView = null;
        refreshRecyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This binds the views and runs initView, and only after onCreateView has stored contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so it yields null if contentView_ is not
        // set.
        locationText = ((TextView) hasViews.internalFindViewById(R.id.locationDescribe));
        messageUnreadView = hasViews.internalFindViewById(R.id.messageUnRead);
        refreshRecyclerView = ((PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.refreshRecyclerView));
        {
            View view = hasViews.internalFindViewById(R.id.messageList);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        HomeFragment_.this.openMessageList();
                    }
                });
            }
        }
        // initView runs last so that setupRecyclerView sees refreshRecyclerView already bound.
        initView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        appContext = AppContext_.getInstance();
        homeHelper = HomeFragmentAdapterFactory.create(getActivity());
    }
}
