/*
 * Adds AndroidAnnotations wiring to IdentityAuthActivity. onCreate injects the app context, an
 * identity-auth presenter and four optional intent extras, then sets the layout. Setting the
 * layout fires onViewChanged, which binds the views, attaches click listeners and finally calls
 * initViews. setIntent re-reads the extras so a newer intent updates mobile, type, agreementUrl
 * and newUser. dealWithAuth is sent to the UI thread, and the nested IntentBuilder starts this
 * screen with or without a request code.
 */
package com.dravelix.alsd.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.account.presenter.IdentityAuthPresenterFactory;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IdentityAuthActivity_
		extends IdentityAuthActivity
		implements HasViews, OnViewChangedListener
{

	/**
	 * Keys read by injectExtras_; senders such as LoginActivity put values under these constants,
	 * so the key strings must stay in step with every sender.
	 */
	public static final String MOBILE_EXTRA = "activity_normal_param";
	public static final String TYPE_EXTRA = "activity_next_param";
	public static final String AGREEMENT_URL_EXTRA = "activity_other_param";
	public static final String NEW_USER_EXTRA = "activity_third_param";
	/**
	 * Holds this activity's view listener; it is made current during onCreate so the registration
	 * in init_ lands here, and it fires after every setContentView.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the notifier must be current before init_ registers this activity, and
		// the previous one is put back afterward so the shared notifier is left as it was found.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set last, so its notification binds views only after init_ has filled the
		// injected fields that initViews may use.
		setContentView(R.layout.activity_identity_auth);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		appContext = AppContext_.getInstance();
		identityAuthIntf = IdentityAuthPresenterFactory.create(this);
		injectExtras_();
	}

	/**
	 * Each field is copied only when its key is present, so a missing key keeps the current value
	 * (0 or null on first creation); a null extras bundle changes nothing.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(MOBILE_EXTRA)) {
				mobile = extras_.getString(MOBILE_EXTRA);
			}
			if (extras_.containsKey(TYPE_EXTRA)) {
				type = extras_.getInt(TYPE_EXTRA);
			}
			if (extras_.containsKey(AGREEMENT_URL_EXTRA)) {
				agreementUrl = extras_.getString(AGREEMENT_URL_EXTRA);
			}
			if (extras_.containsKey(NEW_USER_EXTRA)) {
				newUser = extras_.getInt(NEW_USER_EXTRA);
			}
		}
	}

	@Override
	void dealWithAuth(final Bundle bundle) {
		// Runs the parent's dealWithAuth on the UI thread with a delay argument of 1000.
		// bundle is captured as passed.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				IdentityAuthActivity_.super.dealWithAuth(bundle);
			}
		}, 1000);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView overload notifies, so views are rebound whenever the content
		// changes.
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
		// Re-injects so the fields follow the new intent; views and labels are not rebound here.
		injectExtras_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// An id absent from the layout gives null; the matching field then stays null, and click
		// listeners are attached only to views that were found.
		mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar) );
		toolbar_layout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbar_layout) );
		identityName = ((EditText) hasViews.internalFindViewById(R.id.identityName) );
		identityNameEdit = ((ImageView) hasViews.internalFindViewById(R.id.identityNameEdit) );
		identityId = ((EditText) hasViews.internalFindViewById(R.id.identityId) );
		identityIdStatus = ((TextView) hasViews.internalFindViewById(R.id.identityIdStatus) );
		loginRememberPwdCheck = ((CheckBox) hasViews.internalFindViewById(R.id.loginRememberPwdCheck) );
		authTitle = ((TextView) hasViews.internalFindViewById(R.id.authTitle) );
		loginForgetPwdText = ((TextView) hasViews.internalFindViewById(R.id.loginForgetPwdText) );
		loginForgetPwd = ((TextView) hasViews.internalFindViewById(R.id.loginForgetPwd) );
		View view_identityLive = hasViews.internalFindViewById(R.id.identityLive);
		View view_identitySubmit = hasViews.internalFindViewById(R.id.identitySubmit);
		View view_closeViewImage = hasViews.internalFindViewById(R.id.closeViewImage);
		if (view_identityLive!= null) {
			view_identityLive.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					identityLive();
				}
			}
			);
		}
		if (view_identitySubmit!= null) {
			view_identitySubmit.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					identitySubmit();
				}
			}
			);
		}
		// The forget-password text and the remember checkbox both route to checkAgreement, while
		// loginForgetPwdText has its own handler.
		if (loginForgetPwd!= null) {
			loginForgetPwd.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					checkAgreement();
				}
			}
			);
		}
		if (loginRememberPwdCheck!= null) {
			loginRememberPwdCheck.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					checkAgreement();
				}
			}
			);
		}
		if (loginForgetPwdText!= null) {
			loginForgetPwdText.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					loginForgetPwdText();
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
		// Called last so that it sees every field bound above.
		initViews();
	}

	@SuppressWarnings({
		"unchecked",
		"TypeParameterUnusedInFormals"
	})
	@Override
	public<T extends View >T internalFindViewById(int id) {
		// The cast is unchecked; a wrong target type shows up as a ClassCastException where the
		// result is assigned.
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
			super(context, IdentityAuthActivity_.class);
		}

		public IntentBuilder(Fragment supportFragment) {
			// Uses the fragment's host activity as the context; for a detached fragment that is
			// null.
			super(supportFragment.getActivity(), IdentityAuthActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// With an Activity context the result comes back through onActivityResult; any other
			// context falls back to a plain start, which drops requestCode, so no result is
			// returned.
			if (context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}

	}

}
