/*
 * Wires LoginActivity through AndroidAnnotations. onCreate makes its notifier current, injects
 * appContext, a login presenter and the optional type extra, then sets the login layout. The
 * layout notification runs onViewChanged, which binds the views, attaches click handlers and ends
 * with initViews. setIntent re-reads type, and the nested IntentBuilder launches this screen.
 */
package com.dravelix.alsd.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.presenter.LoginPresenterFactory;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
		extends LoginActivity
		implements HasViews, OnViewChangedListener
{

	/**
	 * Same key string as IdentityAuthActivity_.TYPE_EXTRA, so an int placed under it reads the
	 * same way on either screen.
	 */
	public static final String TYPE_EXTRA = "activity_next_param";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is current only while init_ registers this activity and super.onCreate
		// runs; the previous notifier is restored afterward.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_login);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		appContext = AppContext_.getInstance();
		// The presenter is created from this activity before super.onCreate and before the layout
		// is set, so no views are bound at this point.
		loginIntf = LoginPresenterFactory.create(this);
		injectExtras_();
	}

	/**
	 * type changes only when the key is present; without it, type keeps its prior value, which is
	 * 0 on first creation.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(TYPE_EXTRA)) {
				type = extras_.getInt(TYPE_EXTRA);
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifies after each content change so the fields and listeners follow the current views.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reads type for the new intent; the labels that initViews set are not refreshed here.
		injectExtras_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar) );
		toolbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbar_layout) );
		// loginGetCode and loginButton serve both as fields and as click targets; a view that is
		// missing stays null and gets no listener.
		loginGetCode = ((TextView) hasViews.internalFindViewById(R.id.loginGetCode) );
		loginMobile = ((EditText) hasViews.internalFindViewById(R.id.loginMobile) );
		loginSmsCode = ((EditText) hasViews.internalFindViewById(R.id.loginSmsCode) );
		loginText = ((TextView) hasViews.internalFindViewById(R.id.loginText) );
		loginHello = ((TextView) hasViews.internalFindViewById(R.id.loginHello) );
		loginButton = ((Button) hasViews.internalFindViewById(R.id.loginButton) );
		View view_closeViewImage = hasViews.internalFindViewById(R.id.closeViewImage);
		if (loginGetCode!= null) {
			loginGetCode.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					loginGetCode();
				}
			}
			);
		}
		if (loginButton!= null) {
			loginButton.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					loginButton();
				}
			}
			);
		}
		if (view_closeViewImage!= null) {
			view_closeViewImage.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					closeViewImage();
				}
			}
			);
		}
		// Runs after every field above is assigned, so initViews can style those fields and change
		// the labels when type is 1.
		initViews();
	}

	@SuppressWarnings({
		"unchecked",
		"TypeParameterUnusedInFormals"
	})
	@Override
	public<T extends View >T internalFindViewById(int id) {
		// This is an unchecked cast of findViewById, so the assigning call site decides the type.
		return ((T) findViewById(id));
	}

	public static IntentBuilder intent(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder intent(Fragment supportFragment) {
		return new IntentBuilder(supportFragment);
	}

	public static class IntentBuilder
		extends ActivityIntentBuilder<IntentBuilder>
	{


		public IntentBuilder(Context context) {
			super(context, LoginActivity_.class);
		}

		public IntentBuilder(Fragment supportFragment) {
			// Uses the fragment's host activity as the context; for a detached fragment that is
			// null.
			super(supportFragment.getActivity(), LoginActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A context that is not an Activity starts the screen plainly, which drops
			// requestCode, so no result comes back.
			if (context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}

	}

}
