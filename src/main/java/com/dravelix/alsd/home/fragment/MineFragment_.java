/*
 * Subclass of MineFragment that fills its injected fields, finds its views and attaches click
 * handlers, using the androidannotations view-notifier mechanism. onCreate makes this instance's
 * notifier current, and init_ registers the fragment as a listener on it and sets appContext and
 * presenter before the parent's onCreate runs. onCreateView keeps the parent's view or inflates
 * fragment_mine into contentView_. onViewCreated then fires the notifier, which calls
 * onViewChanged to look up each view through internalFindViewById and wire clicks to parent
 * methods. onDestroyView drops every stored view reference, so the next onViewCreated fills them
 * again.
 */
package com.dravelix.alsd.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.main.context.AppContext_;
import com.dravelix.alsd.home.adapter.MineCenterPresenterFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
  extends MineFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this fragment; listeners registered while it is the current notifier get called when
   * notifyViewChanged runs on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Root view, set between onCreateView and onDestroyView and null outside that window.
   */
  private View contentView_;

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before the view exists or after it is destroyed, lookups yield null instead of throwing, and
    // onViewChanged's null checks absorb that.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier current so the registerOnViewChangedListener call in init_
    // attaches to it; the previous one is kept for restoring.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so appContext and presenter are already set when the parent's
    // onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the prior notifier so later registrations elsewhere are not routed to this
    // fragment.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    appContext = AppContext_.getInstance();
    presenter = MineCenterPresenterFactory.create(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the parent takes precedence; the layout is inflated only when it returns
    // null, with attachToRoot false since the fragment system adds the view to the container
    // itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_mine, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after super.onDestroyView so the old view tree is not held; onViewChanged sets the
    // fields again on the next view creation.
    contentView_ = null;
    phoneText = null;
    freeTimeText = null;
    balanceText = null;
    businessNameText = null;
    mealJoinLayout = null;
    mealHaveLayout = null;
    packageNumText = null;
    detailLayout = null;
    arrowImage = null;
    timeLengthText = null;
    inviteCodeText = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the id is absent from the layout, and casting null is allowed, so
    // a field may stay null.
    phoneText = ((TextView) hasViews.internalFindViewById(R.id.minePhone));
    freeTimeText = ((TextView) hasViews.internalFindViewById(R.id.mineClockNumText));
    balanceText = ((TextView) hasViews.internalFindViewById(R.id.balance));
    businessNameText = ((TextView) hasViews.internalFindViewById(R.id.businessName));
    mealJoinLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mineMealJoin));
    mealHaveLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mineMealHaveLayout));
    packageNumText = ((TextView) hasViews.internalFindViewById(R.id.packageNum));
    detailLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.showMoreMealLayout));
    arrowImage = ((ImageView) hasViews.internalFindViewById(R.id.mineCheckMoreMeal));
    timeLengthText = ((TextView) hasViews.internalFindViewById(R.id.mealItemTimeLengthStr));
    inviteCodeText = ((TextView) hasViews.internalFindViewById(R.id.mineInvite));
    // Views that only need a click handler are kept in locals rather than fields.
    View view_mineInviteCopy = hasViews.internalFindViewById(R.id.mineInviteCopy);
    View view_changePhone = hasViews.internalFindViewById(R.id.changePhone);
    View view_changeAuth = hasViews.internalFindViewById(R.id.changeAuth);
    View view_mineCheckMoreMealLayout = hasViews.internalFindViewById(R.id.mineCheckMoreMealLayout);
    View view_privacyPolicy = hasViews.internalFindViewById(R.id.privacyPolicy);
    View view_mineOrderDetail = hasViews.internalFindViewById(R.id.mineOrderDetail);
    View view_reChargeListLayout = hasViews.internalFindViewById(R.id.reChargeListLayout);
    View view_consumeListLayout = hasViews.internalFindViewById(R.id.consumeListLayout);
    View view_convertListLayout = hasViews.internalFindViewById(R.id.convertListLayout);
    View view_mineClockLayout = hasViews.internalFindViewById(R.id.mineClockLayout);
    View view_adviceLayout = hasViews.internalFindViewById(R.id.adviceLayout);
    View view_balanceRecharge = hasViews.internalFindViewById(R.id.balanceRecharge);
    View view_mealAddNew = hasViews.internalFindViewById(R.id.mealAddNew);
    View view_balanceUseShop = hasViews.internalFindViewById(R.id.balanceUseShop);
    View view_aboutOurs = hasViews.internalFindViewById(R.id.aboutOurs);
    View view_mineExitUser = hasViews.internalFindViewById(R.id.mineExitUser);

    // Each handler is attached only when its view was found, so a layout without one of these ids
    // loses just that click.
    if (view_mineInviteCopy!= null) {
      view_mineInviteCopy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          copyInviteCode();
        }
      }
      );
    }
    if (view_changePhone!= null) {
      view_changePhone.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openLogin();
        }
      }
      );
    }
    if (view_changeAuth!= null) {
      view_changeAuth.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openIdentityAuth();
        }
      }
      );
    }
    if (view_mineCheckMoreMealLayout!= null) {
      view_mineCheckMoreMealLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          toggleDetailLayout();
        }
      }
      );
    }
    if (view_privacyPolicy!= null) {
      view_privacyPolicy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openPrivacyPolicy();
        }
      }
      );
    }
    if (view_mineOrderDetail!= null) {
      view_mineOrderDetail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openReservation();
        }
      }
      );
    }
    if (view_reChargeListLayout!= null) {
      view_reChargeListLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openRechargeRecords();
        }
      }
      );
    }
    if (view_consumeListLayout!= null) {
      view_consumeListLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openConsumeRecords();
        }
      }
      );
    }
    if (view_convertListLayout!= null) {
      view_convertListLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openConvertRecords();
        }
      }
      );
    }
    // The clock layout and the convert list layout both lead to openConvertRecords.
    if (view_mineClockLayout!= null) {
      view_mineClockLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openConvertRecords();
        }
      }
      );
    }
    if (view_adviceLayout!= null) {
      view_adviceLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openFeedback();
        }
      }
      );
    }
    if (view_balanceRecharge!= null) {
      view_balanceRecharge.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openBalanceRecharge();
        }
      }
      );
    }
    // packageNumText (packageNum) is both a bound field and a click target, so it is set up after the fields above
    // are filled.
    if (packageNumText!= null) {
      packageNumText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openMemberCard();
        }
      }
      );
    }
    if (view_mealAddNew!= null) {
      view_mealAddNew.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openMealDetail();
        }
      }
      );
    }
    if (view_balanceUseShop!= null) {
      view_balanceUseShop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openBalanceUseShop();
        }
      }
      );
    }
    if (view_aboutOurs!= null) {
      view_aboutOurs.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openAbout();
        }
      }
      );
    }
    if (view_mineExitUser!= null) {
      view_mineExitUser.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showLogoutDialog();
        }
      }
      );
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated and after contentView_ is set, so every internalFindViewById
    // call in onViewChanged searches the new view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
}
