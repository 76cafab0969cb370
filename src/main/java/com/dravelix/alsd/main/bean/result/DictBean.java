package com.dravelix.alsd.main.bean.result;

import java.io.Serializable;

/**
 * 字典项，经 DictSelectListener 传出。
 */
public class DictBean implements Serializable {
}
