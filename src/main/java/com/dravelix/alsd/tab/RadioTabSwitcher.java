/*
 * Switches fragments in one container as a RadioGroup's checked button changes, matching each
 * button's child index to the same index in the fragment list. Only the first fragment is added up
 * front; others are added the first time their button is checked, and unselected ones are hidden
 * rather than removed. An optional TabSelectListener hears each switch after it happens.
 */
package com.dravelix.alsd.tab;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class RadioTabSwitcher implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    /**
     * Starts at 0, matching the fragment the constructor adds.
     */
    private int selectedIndex;
    private int containerId;

    public RadioTabSwitcher(FragmentManager fragmentManager, List<Fragment> fragments,
                            int containerId, RadioGroup radioGroup) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;

        //添加第一个Fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragments.get(0));
        transaction.commit();
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 创建一个显示某个Fragment的FragmentTransaction
     */
    private FragmentTransaction createTransaction(int index) {
        return fragmentManager.beginTransaction();
    }

    private void showFragment(int selected) {
        // One transaction per fragment: the selected one is shown and every other one hidden, then
        // selectedIndex moves to it.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = createTransaction(selected);
            if (selected == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        selectedIndex = selected;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }

    public static abstract class TabSelectListener {
        public abstract void onTabSelected(RadioGroup group, int checkedId, int position);
    }

    private TabSelectListener listener;

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The fragment list must have at least as many entries as the group has children, in the
        // same order.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction transaction = createTransaction(i);
                // selectedIndex still points at the old tab here, so this pauses the fragment
                // being left before showFragment updates the index.
                getCurrentFragment().onPause();
                // An already added fragment is resumed directly; a new one is added to the
                // container in this transaction instead.
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    transaction.add(containerId, fragment);
                }
                showFragment(i);
                transaction.commit();
                if (listener != null) {
                    listener.onTabSelected(group, checkedId, i);
                }
            }
        }
    }
}
