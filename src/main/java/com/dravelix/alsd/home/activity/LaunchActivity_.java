/*
 * Extends LaunchActivity to set appContext, bind the splash views and wire the skip tap. onCreate
 * makes this instance's notifier current while init_ registers the listener and sets appContext,
 * restores the previous notifier after the parent onCreate, then sets activity_launch. Each
 * setContentView overload fires onViewChanged. That method looks up the toolbar, launch_image and
 * launch_time, attaches a click listener to launch_time and then calls initViews, so the countdown
 * starts only once every view field is set. IntentBuilder_ builds intents aimed at this class.
 */
package com.dravelix.alsd.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LaunchActivity_
  extends LaunchActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ attaches to the current notifier, so it must happen while this
    // instance's notifier is installed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the notifier that was current before, so later registrations elsewhere are not
    // routed here.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // View fields stay null until this call fires onViewChanged.
    setContentView(R.layout.activity_launch);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Only the app context is injected here. The views are bound later in onViewChanged.
    appContext = AppContext_.getInstance();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so replacing the content view re-binds all view fields and runs
    // initViews again.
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
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mToolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    toolbar_layout = (AppBarLayout) hasViews.internalFindViewById(R.id.toolbar_layout);
    // findViewById returns null for ids missing from the layout. The cast fails if the view has
    // another type.
    launch_image = (ImageView) hasViews.internalFindViewById(R.id.launch_image);
    launch_time = (TextView) hasViews.internalFindViewById(R.id.launch_time);
    {
      // Looked up again for the listener. The null check skips wiring when the layout lacks this
      // id, and then no skip tap is possible.
      View view = hasViews.internalFindViewById(R.id.launch_time);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            // A tap skips the rest of the countdown by calling LaunchActivity.launch_time.
            launch_time();
          }

        });
      }
    }
    // Runs last, so the timer it starts can already write into launch_time.
    initViews();
  }

  public static LaunchActivity_.IntentBuilder_ intent(Context context) {
    return new LaunchActivity_.IntentBuilder_(context);
  }

  public static LaunchActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new LaunchActivity_.IntentBuilder_(fragment);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<LaunchActivity_.IntentBuilder_>
  {

    public IntentBuilder_(Context context) {
      super(context, LaunchActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Builds the intent from the fragment's host activity.
      super(fragment.getActivity(), LaunchActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Results can only return to an Activity. Any other context starts the intent plainly and
      // ignores requestCode.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

  }

}
