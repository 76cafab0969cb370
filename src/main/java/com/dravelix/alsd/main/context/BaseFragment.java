package com.dravelix.alsd.main.context;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.home.activity.UtilWebActivity_;
import com.dravelix.alsd.main.bean.params.WebUtilParams;

/**
 * fragment的基础类：Http回调、进度框、打开网页
 */
public class BaseFragment extends Fragment implements HttpResultCallback {

    public AppContext appContext;

    public Dialog progressDialog;

    @Override
    public void getHttpResult(Object response, int index) {

    }

    /**
     * The progress dialog is created once per fragment and reused.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogHelper.getInstance().showProgressDialog(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Opens UtilWebActivity_ with a WebUtilParams under "activity_normal_param", as
     * BaseActivity.setWebViewParams does.
     */
    public void openWebPage(String url, String title, int type) {
        WebUtilParams params = new WebUtilParams();
        params.setUrl(url);
        params.setTitle(title);
        params.setType(type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_normal_param", params);
        startActivity(new Intent(getActivity(), UtilWebActivity_.class).putExtras(bundle));
    }
}
