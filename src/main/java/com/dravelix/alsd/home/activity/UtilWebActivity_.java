/*
 * Prepares UtilWebActivity around its own onCreate: it injects the shared app context and the
 * WebUtilParams extra, sets the web layout, then binds views and click handlers through a
 * view-change notifier. Control runs onCreate, then init_ (listener registration, context,
 * extras), then super.onCreate, then setContentView, notifyViewChanged, onViewChanged and finally
 * initViews. Each setContentView overload repeats the binding, and setIntent re-reads the extra.
 * IntentBuilder is how callers start this screen from a Context or a Fragment.
 */
package com.dravelix.alsd.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.main.bean.params.WebUtilParams;
import com.dravelix.alsd.main.context.AppContext_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity subclass that fills appContext and webUtilParams, binds the layout's views into
 * inherited fields and wires the three click handlers. It implements both view interfaces so it
 * can be passed to onViewChangedNotifier_.
 */
public final class UtilWebActivity_
  extends UtilWebActivity
  implements HasViews, OnViewChangedListener
{
  /** The extra that carries the page's WebUtilParams. */
  public static final String WEB_UTIL_PARAMS_EXTRA = "activity_normal_param";
  /**
   * Per-instance notifier: onCreate makes it the current one while init_ registers this activity,
   * so later notifyViewChanged calls on it reach onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void init_(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current, which works only because onCreate has already
    // swapped in onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before super.onCreate, so the base onCreate can already use appContext.
    appContext = AppContext_.getInstance();
    injectExtras_();
  }
  
  private void injectExtras_()
  {
    // With no extras, or extras without the key, webUtilParams keeps whatever value it already had
    // rather than being cleared.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null)
    {
      if (extras_.containsKey(WEB_UTIL_PARAMS_EXTRA)) {
        // A value under this key that is not a WebUtilParams throws ClassCastException here.
        webUtilParams = ((WebUtilParams)extras_.getSerializable(WEB_UTIL_PARAMS_EXTRA));
      }
    }
  }
  
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }
  
  /**
   * The base goBackHome runs only through the Runnable handed to UiThreadExecutor.runTask here, never directly.
   */
  @Override
  void goBackHome()
  {
    // Posts the super call with an empty task id and zero delay, so it runs from the UI thread's
    // message queue rather than inside the caller's stack.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        UtilWebActivity_.super.goBackHome();
      }
    }, 0L);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // HasViews hook used by onViewChanged; returns null for an id missing from the current layout.
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Keeps the old notifier so it can be restored; init_ must run after this swap for its
    // registration to land on this activity's notifier.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // After init_, so the base onCreate sees appContext and webUtilParams; before setContentView,
    // so the view fields are still unset during it.
    super.onCreate(savedInstanceState);
    // The global notifier is put back before the layout is set; the notification below goes
    // through the instance field, not the global.
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // Leads to notifyViewChanged, which calls onViewChanged to bind the views.
    setContentView(R.layout.activity_util_web);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Any lookup can return null if the layout lacks the id; fields are assigned regardless, and
    // only the click wiring checks for null.
    mToolbar = ((Toolbar)hasViews.internalFindViewById(R.id.toolbar));
    toolbar_layout = ((AppBarLayout)hasViews.internalFindViewById(R.id.toolbar_layout));
    head_title = ((TextView)hasViews.internalFindViewById(R.id.head_title));
    mWebView = ((WebView)hasViews.internalFindViewById(R.id.mWebView));
    agreementBottomLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.agreementBottomLayout));
    head_layout = ((ConstraintLayout)hasViews.internalFindViewById(R.id.head_layout));
    agreementAgree = ((TextView)hasViews.internalFindViewById(R.id.agreementAgree));
    // The disagree and back views stay local because they are needed only to attach listeners.
    View view_agreementDisagree = hasViews.internalFindViewById(R.id.agreementDisagree);
    View view_headBack = hasViews.internalFindViewById(R.id.head_back);
    if (agreementAgree != null) {
      agreementAgree.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Calls the base class's agreementAgree method, not the TextView field of the same name.
          UtilWebActivity_.this.agreementAgree();
        }
      });
    }
    if (view_agreementDisagree != null) {
      view_agreementDisagree.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          UtilWebActivity_.this.agreementDisagree();
        }
      });
    }
    if (view_headBack != null) {
      view_headBack.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          UtilWebActivity_.this.head_back();
        }
      });
    }
    // Runs last, so the base initViews can rely on every bound field and click listener.
    initViews();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Rebinds after each layout change; the other two overloads do the same.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Re-reads the extra whenever the intent is replaced, so webUtilParams follows the newest
    // intent that carries the key.
    injectExtras_();
  }
  
  public static IntentBuilder intent(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Both constructors target UtilWebActivity_ and differ only in the first argument given to ActivityIntentBuilder.
   */
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      super(context, UtilWebActivity_.class);
    }
    
    public IntentBuilder(Fragment fragment)
    {
      // getActivity() returns null for a detached fragment, leaving the builder without a context
      // to start from.
      super(fragment.getActivity(), UtilWebActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Only an Activity can receive a result; any other context falls back to startActivity,
      // dropping requestCode, so no result comes back.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      // Returned so callers can chain follow-up actions on the same context.
      return new PostActivityStarter(context);
    }
  }
}
