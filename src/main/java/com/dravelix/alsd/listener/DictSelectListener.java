/*
 * Abstract callback a caller subclasses to get the chosen dictionary position and its DictBean.
 */
package com.dravelix.alsd.listener;

import com.dravelix.alsd.main.bean.result.DictBean;

/**
 * 字典选择功能 对外暴露
 */

public abstract class DictSelectListener {
    public abstract void onDictSelected(int position, DictBean dict);
}
