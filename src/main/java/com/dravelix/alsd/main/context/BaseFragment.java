package com.dravelix.alsd.main.context;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.home.activity.BaseActivity;

/**
 * fragment的基础类：Http回调、进度框、打开网页
 */
public class BaseFragment extends Fragment implements HttpResultCallback {

    public AppContext appContext;

    public Dialog progressDialog;

    @Override
    public void getHttpResult(Object response, int requestType) {

    }

    /**
     * The progress dialog is created once per fragment and reused.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogHelper.getInstance().createProgressDialog(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Opens the web screen through the hosting BaseActivity.
     */
    public void openWebPage(String url, String title, int type) {
        ((BaseActivity) getActivity()).setWebViewParams(url, title, type);
    }
}
