/*
 * Subclass built on the AndroidAnnotations API that supplies ActiveListActivity's dependencies and
 * views. In onCreate it installs its own notifier, registers itself as the listener and assigns
 * appContext and activeListImpl before the parent's onCreate runs. It then sets the layout, and
 * the setContentView override fires onViewChanged. onViewChanged binds the views, hooks up the
 * back button and finally calls initViews, which sends the first request. IntentBuilder starts
 * this activity from a Context or a Fragment.
 */
package com.dravelix.alsd.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.jm.adapter.view.PullToRefreshRecyclerView;
import com.dravelix.alsd.R;
import com.dravelix.alsd.home.adapter.ActiveListAdapterFactory;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActiveListActivity_ extends ActiveListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration in init_ attaches to
        // it. The previous notifier is restored once the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that appContext and activeListImpl are set before any
        // base-class code or view callback can use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers the overridden setContentView and therefore onViewChanged, so the whole view
        // setup and first request happen at the end of onCreate.
        setContentView(R.layout.activity_active_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        appContext = AppContext_.getInstance();
        activeListImpl = ActiveListAdapterFactory.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify after inflating, so any way of setting the
        // layout binds the fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields whatever findViewById returns for that id. Only head_back is
        // null-checked here; initViews uses the other three fields directly.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbar_layout));
        head_title = ((TextView) hasViews.internalFindViewById(R.id.head_title));
        refreshRecyclerView = ((PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.refreshRecyclerView));
        View headBackView = hasViews.internalFindViewById(R.id.head_back);
        if (headBackView != null) {
            headBackView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActiveListActivity_.this.head_back();
                }

            }
            );
        }
        // Called last, because initViews reads every field bound above.
        initViews();
    }

    public static ActiveListActivity_ .IntentBuilder intent(Context context) {
        return new ActiveListActivity_ .IntentBuilder(context);
    }

    public static ActiveListActivity_ .IntentBuilder intent(Fragment fragment) {
        return new ActiveListActivity_ .IntentBuilder(fragment);
    }

    /**
     * Lets the notifier's listeners look up views through this activity's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ActiveListActivity_ .IntentBuilder>
    {


        public IntentBuilder(Context context) {
            super(context, ActiveListActivity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ActiveListActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A result can only be delivered to an Activity. For any other context the activity is
            // started plainly and requestCode is not used.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
