/*
 * Rx subscriber that ends a request's UI state and turns the encrypted transData reply into a
 * typed result. onNext and onError both close the loading dialog and finish the pull-to-refresh
 * view when these were given. onNext then decrypts transData, parses it as beanClass and routes by
 * the code field: success goes to the result callback, 403 opens the login screen, and other codes
 * usually show the server message. The requestType given at construction is passed back so one
 * callback can tell requests apart.
 */
package com.dravelix.alsd.main.http.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.jm.adapter.view.PullToRefreshRecyclerView;
import com.dravelix.alsd.account.activity.LoginActivity_;
import com.dravelix.alsd.home.callback.HomeCallback;
import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.common.util.CryptoUtil;
import com.dravelix.alsd.common.util.GsonHelper;
import com.dravelix.alsd.home.bean.result.FeeResult;
import com.dravelix.alsd.home.bean.result.MineCenterResult;
import com.dravelix.alsd.main.http.bean.result.DecryptData;
import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;
import com.dravelix.alsd.main.widget.ToastUtil;

import rx.Subscriber;

public class HttpSubscriber extends Subscriber<DecryptData> {

	private Dialog dialog;
	private Context context;
	private HomeCallback tabController;
	private PullToRefreshRecyclerView refreshView;
	private int requestType;
	private Class<? extends HttpBaseBean> beanClass;
	private HttpResultCallback resultListener;

	public HttpSubscriber(Dialog dialog, HttpResultCallback resultListener, Class<? extends HttpBaseBean> beanClass,
                          Context context, int requestType) {
		this.dialog = dialog;
		this.resultListener = resultListener;
		this.context = context;
		this.requestType = requestType;
		this.beanClass = beanClass;
	}

	public HttpSubscriber(Dialog dialog, HttpResultCallback resultListener, Class<? extends HttpBaseBean> beanClass,
                          Context context, int requestType, HomeCallback tabController) {
		this.dialog = dialog;
		this.resultListener = resultListener;
		this.context = context;
		this.requestType = requestType;
		this.beanClass = beanClass;
		this.tabController = tabController;
	}

	public HttpSubscriber(HttpResultCallback resultListener, Context context, Class<? extends HttpBaseBean> beanClass,
                          PullToRefreshRecyclerView refreshView, int requestType) {
		this.resultListener = resultListener;
		this.context = context;
		this.refreshView = refreshView;
		this.requestType = requestType;
		this.beanClass = beanClass;
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (refreshView != null) {
			refreshView.setRefreshComplete();
			refreshView.setLoadMoreComplete();
		}

		ToastUtil.showShort(context, "网络请求异常，请重试");
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onNext(DecryptData data ) {
		
		 // A requestType of 999 keeps the dialog showing after a reply.
		 if(dialog != null && dialog.isShowing() && (requestType != 999)){
			 dialog.dismiss();
		 }
		 if(refreshView != null){
			 refreshView.setRefreshComplete();
			 refreshView.setLoadMoreComplete();
		 }

		// The fallback is stored in the field, so parsing still yields a base bean with its code
		// and message.
		if (beanClass == null)
			beanClass = HttpBaseBean.class;

		HttpBaseBean baseBean = GsonHelper.getInstance().fromJson( CryptoUtil.decrypt(data.getTransData()), beanClass );

		if (200 == baseBean.getCode()) {// 操作成功
			resultListener.getHttpResult(baseBean, requestType);
		} else if(403 == baseBean.getCode()){
			
			Intent intent = new Intent(context, LoginActivity_.class);
			context.startActivity(intent);

			// Only a MineCenterResult request with a tab controller also switches back to the home
			// tab, and a 403 never reaches the result callback.
			if (beanClass == MineCenterResult.class) {
				if (tabController != null)
					tabController.setHomeTab();
			}

		} else if((HttpUrl4Type.PC_OPEN.getType() == requestType) && (baseBean.getCode() == 501)){
			resultListener.getHttpResult(baseBean, requestType);
		}else if((FeeResult.class == beanClass) && (baseBean.getCode() == 501)){
			resultListener.getHttpResult(baseBean, requestType);
		}else {
			ToastUtil.showLong(context, baseBean.getMsg());
		}
	}
}
