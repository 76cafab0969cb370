/*
 * Extends HomePageActivity to fill in its dependencies, bind its views and move some of its
 * methods onto other threads. onCreate puts this instance's notifier in place, sets appContext and
 * paramsFactory, runs the parent onCreate, then puts the old notifier back before setting the
 * layout. Each setContentView overload fires the notifier, which calls onViewChanged to look up
 * the toolbar and tab views and then initViews. dealWithAuth and delayChangeTab run the parent
 * code on the UI thread after 1000 ms and 500 ms. savePhoto goes to the UI thread with no delay,
 * and dealWithRemarkImage goes to a background thread.
 */
package com.dravelix.alsd.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.main.recycler.DefaultParamsFactory;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomePageActivity_
  extends HomePageActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the current one and returns the one it
    // replaced. Registration in init_ goes to whichever notifier is current, so init_ must run
    // between this swap and the restore below.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so appContext and paramsFactory are already set when the
    // parent's onCreate code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts the previous notifier back, so registrations made later elsewhere do not land on this
    // activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged. Until this line every view field is still null.
    setContentView(R.layout.activity_home_page);
  }

  private void init_(Bundle savedInstanceState) {
    // At this point the current notifier is onViewChangedNotifier_, so this activity listens to
    // its own view changes.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    appContext = AppContext_.getInstance();
    paramsFactory = DefaultParamsFactory.create(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after the hierarchy is replaced, so the view fields are always read
    // from the newest content view.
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
    // A plain findViewById. The unchecked generic return lets callers cast to any View type.
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the id is missing from the current layout. A view of another type
    // makes the cast throw ClassCastException.
    mToolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    toolbar_layout = (AppBarLayout) hasViews.internalFindViewById(R.id.toolbar_layout);
    rg_tabs = (RadioGroup) hasViews.internalFindViewById(R.id.rg_tabs);
    rbt_sur = (RadioButton) hasViews.internalFindViewById(R.id.rbt_sur);
    rbt_paly = (RadioButton) hasViews.internalFindViewById(R.id.rbt_paly);
    rbt_mine = (RadioButton) hasViews.internalFindViewById(R.id.rbt_mine);
    // Called only after all six fields are assigned, so initViews can use them.
    initViews();
  }

  public static HomePageActivity_.IntentBuilder_ intent(Context context) {
    return new HomePageActivity_.IntentBuilder_(context);
  }

  public static HomePageActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new HomePageActivity_.IntentBuilder_(fragment);
  }

  @Override
  void dealWithAuth(final Bundle bundle) {
    // The call returns at once. The parent body runs on the UI thread 1000 ms later, and the
    // bundle is captured as given.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomePageActivity_.super.dealWithAuth(bundle);
      }

    }, 1000L);
  }

  @Override
  void dealWithRemarkImage() {
    // Zero delay and an empty serial, so the parent body is queued on the background executor. Any
    // Throwable it raises goes to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {

      @Override
      public void execute() {
        try {
          HomePageActivity_.super.dealWithRemarkImage();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  void delayChangeTab() {
    // Defers the parent tab change by 500 ms on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomePageActivity_.super.delayChangeTab();
      }

    }, 500L);
  }

  @Override
  void savePhoto(final String path) {
    // Zero delay, but still routed through the UI-thread executor, so the parent body runs on the
    // main thread even when called from a background thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomePageActivity_.super.savePhoto(path);
      }

    }, 0L);
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<HomePageActivity_.IntentBuilder_>
  {

    public IntentBuilder_(Context context) {
      super(context, HomePageActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context for the intent.
      super(fragment.getActivity(), HomePageActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Only an Activity can receive a result. For any other context the intent is started
      // normally and requestCode is dropped.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

  }

}
