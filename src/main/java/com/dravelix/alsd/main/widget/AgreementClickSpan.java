/*
 * Opens an in-app web page from a span of clickable text, and draws that text in a fixed color.
 */
package com.dravelix.alsd.main.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dravelix.alsd.home.activity.UtilWebActivity_;
import com.dravelix.alsd.main.bean.params.WebUtilParams;

public class AgreementClickSpan extends ClickableSpan {

    private Context context;

    public AgreementClickSpan(Context context){
        this.context = context;
    }
    /**
     * Puts the page address, title and type 1 into a serializable WebUtilParams under the extra
     * key that UtilWebActivity_ defines, then starts that activity from the context given to the
     * constructor.
     */
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, UtilWebActivity_.class);

        Bundle bundle = new Bundle();

        WebUtilParams webUtilParams = new WebUtilParams();
        webUtilParams.setUrl("https://protocol.example/h5/protocol");
        webUtilParams.setTitle("使用协议和隐私政策");
        webUtilParams.setType(1);

        bundle.putSerializable(UtilWebActivity_.WEB_UTIL_PARAMS_EXTRA, webUtilParams);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Because super is not called, ClickableSpan's default link color and underline are never
     * applied, so only the color below is drawn.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#6CB4BE"));
    }
}
