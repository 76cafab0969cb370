/*
 * Binds InviteActivity to its layout through AndroidAnnotations. onCreate makes its own view
 * notifier current, injects the app context, and then sets the layout. That layout notification
 * runs onViewChanged, which finds loginMobile and wires the submit and skip buttons. The nested
 * IntentBuilder starts the screen and passes a request code only when the starting context is an
 * Activity.
 */
package com.dravelix.alsd.account.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dravelix.alsd.R;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteActivity_
		extends InviteActivity
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is current only around init_ and super.onCreate, so the registration in
		// init_ attaches to this instance; the earlier notifier is restored afterward.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here triggers onViewChanged through the overrides below.
		setContentView(R.layout.activity_invite);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		appContext = AppContext_.getInstance();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each overload notifies after the content changes, so loginMobile always points at the
		// current view.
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
	public void onViewChanged(HasViews hasViews) {
		// An id absent from the layout gives null, and a button is wired only when its view is
		// found.
		loginMobile = ((EditText) hasViews.internalFindViewById(R.id.loginMobile) );
		View view_inviteButton = hasViews.internalFindViewById(R.id.inviteButton);
		View view_inviteJump = hasViews.internalFindViewById(R.id.inviteJump);
		if (view_inviteButton!= null) {
			view_inviteButton.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					inviteButton();
				}
			}
			);
		}
		if (view_inviteJump!= null) {
			view_inviteJump.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					inviteJump();
				}
			}
			);
		}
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
			super(context, InviteActivity_.class);
		}

		public IntentBuilder(Fragment supportFragment) {
			// Uses the fragment's host activity as the context.
			super(supportFragment.getActivity(), InviteActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A context that is not an Activity starts the screen plainly, so requestCode is
			// ignored in that case.
			if (context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}

	}

}
