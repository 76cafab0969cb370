package com.dravelix.alsd.home.bean.params;

import com.dravelix.alsd.main.bean.params.BaseParams;

/**
 * 个人中心请求参数：只带公共字段（时间戳、令牌）。
 */
public class MineCenterParams extends BaseParams {
}
