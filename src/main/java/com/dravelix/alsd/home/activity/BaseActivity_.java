/*
 * Subclass built on the AndroidAnnotations API that gives BaseActivity its appContext before the
 * parent's onCreate runs, using the same notifier swap as the other activities. It has no views of
 * its own and does not register as a listener. Its setContentView overrides still notify whichever
 * listeners joined its notifier while it was current. IntentBuilder starts this activity from a
 * Context or a Fragment.
 */
package com.dravelix.alsd.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseActivity_
    extends BaseActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier only for the length of init_ and the parent's
        // onCreate, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Only appContext is injected, before onCreate, which matches the base class's needs.
        appContext = AppContext_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after every layout change, even though this class registers no listener itself.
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

    /**
     * Entry points that return a builder aimed at this class, from either a Context or a Fragment.
     */
    public static BaseActivity_ .IntentBuilder intent(Context context) {
        return new BaseActivity_ .IntentBuilder(context);
    }

    public static BaseActivity_ .IntentBuilder intent(Fragment fragment) {
        return new BaseActivity_ .IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Satisfies HasViews by delegating to findViewById.
        return findViewById(id);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<BaseActivity_ .IntentBuilder>
    {


        public IntentBuilder(Context context) {
            super(context, BaseActivity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), BaseActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Without an Activity context no result can come back, so the request code is dropped
            // and the activity is started normally.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
