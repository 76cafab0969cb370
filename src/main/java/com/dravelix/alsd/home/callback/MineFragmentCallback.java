/*
 * Lets a MineFragment ask its host to refresh its data and to build the MineCenterParams it needs.
 */
package com.dravelix.alsd.home.callback;

import com.dravelix.alsd.home.bean.params.MineCenterParams;
import com.dravelix.alsd.home.fragment.MineFragment;

public interface MineFragmentCallback {
    void refreshMineCenter(MineFragment fragment);
    MineCenterParams buildMineCenterParams(MineFragment fragment);
}
