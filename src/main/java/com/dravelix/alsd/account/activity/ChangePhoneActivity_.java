/*
 * Extends ChangePhoneActivity to bind its views and click handlers. In onCreate it installs its
 * own OnViewChangedNotifier, calls init_, runs super.onCreate and then puts the previous notifier
 * back. init_ registers this activity as the listener and assigns appContext and the params
 * provider. setContentView inflates the layout and fires notifyViewChanged, which leads to
 * onViewChanged. That method looks up the views, attaches click listeners that call the parent's
 * handlers, and ends with initViews. A nested builder creates the Intent that starts this
 * activity.
 */
package com.dravelix.alsd.account.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.presenter.ChangePhonePresenterFactory;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePhoneActivity_
        extends ChangePhoneActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; each setContentView override notifies it, so onViewChanged runs
     * after every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced, so the registration made inside init_
        // lands on this instance's notifier; that previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so appContext and iChangePhoneIntf are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the override still reaches this listener
        // because it notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_change_phone);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        appContext = AppContext_.getInstance();
        iChangePhoneIntf = ChangePhonePresenterFactory.create(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Callers build the launch Intent here and then start it through the builder.
     */
    public static ChangePhoneActivity_.ChangePhoneIntentBuilder intent(Context context) {
        return new ChangePhoneActivity_.ChangePhoneIntentBuilder(context);
    }

    public static ChangePhoneActivity_.ChangePhoneIntentBuilder intent(Fragment supportFragment) {
        return new ChangePhoneActivity_.ChangePhoneIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field lookups are cast without a null check. The three click targets are fetched as
        // plain Views, and each gets a listener only when the layout contains it.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbar_layout));
        loginGetCode = ((TextView) hasViews.internalFindViewById(R.id.loginGetCode));
        changeMobile = ((EditText) hasViews.internalFindViewById(R.id.changeMobile));
        changeSmsCode = ((EditText) hasViews.internalFindViewById(R.id.changeSmsCode));
        View view_changeGetCode = hasViews.internalFindViewById(R.id.changeGetCode);
        View view_changeButton = hasViews.internalFindViewById(R.id.changeButton);
        View view_closeViewImage = hasViews.internalFindViewById(R.id.closeViewImage);
        if (view_changeGetCode!= null) {
            view_changeGetCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePhoneActivity_.this.changeGetCode();
                }
            });
        }
        if (view_changeButton!= null) {
            view_changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePhoneActivity_.this.changeButton();
                }
            });
        }
        if (view_closeViewImage!= null) {
            view_closeViewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePhoneActivity_.this.closeViewImage();
                }
            });
        }
        // Called last because initViews dereferences toolbar_layout and mToolbar, which are
        // assigned just above.
        initViews();
    }

    public static class ChangePhoneIntentBuilder
            extends ActivityIntentBuilder<ChangePhoneActivity_.ChangePhoneIntentBuilder>
    {


        public ChangePhoneIntentBuilder(Context context) {
            super(context, ChangePhoneActivity_.class);
        }

        /**
         * Takes its context from the fragment's host activity.
         */
        public ChangePhoneIntentBuilder(Fragment supportFragment) {
            super(supportFragment.getActivity(), ChangePhoneActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context gets a real result request with requestCode and lastOptions; any
            // other context starts the activity plainly, and requestCode is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
