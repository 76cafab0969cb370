/*
 * Row widget for one MinePackageDetailBean: it inflates mine_meal_item, shows business name,
 * balance, time length and card count, and sends clicks on three of its views to one
 * MinePackageClickListener built from the package and the caller's MinePackageListener. Only the
 * three-argument constructor builds content; the XML constructors leave packageDetail and callback
 * null and add no child view.
 */
package com.dravelix.alsd.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.bean.result.MinePackageDetailBean;
import com.dravelix.alsd.home.callback.MinePackageListener;
import com.dravelix.alsd.home.ui.MinePackageClickListener;

import java.util.Locale;

/**
 * 我的套餐条目
 */
public class MineMealItem extends LinearLayout {

    private MinePackageDetailBean packageDetail;
    /**
     * Handed to the click listener, which receives it together with the package.
     */
    private MinePackageListener callback;

    public MineMealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMealItem(Context context, MinePackageDetailBean packageDetail, MinePackageListener callback) {
        super(context);
        this.packageDetail = packageDetail;
        this.callback = callback;
        buildView(context);
    }

    public MineMealItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void buildView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_meal_item, null);

        TextView mealItemName = view.findViewById(R.id.mealItemName);
        TextView mealItemBalance = view.findViewById(R.id.mealItemBalance);
        TextView mealItemTimeLengthStr = view.findViewById(R.id.mealItemTimeLengthStr);
        TextView mealItemPackageNum = view.findViewById(R.id.mealItemNum);
        TextView balanceRecharge = view.findViewById(R.id.balanceRecharge);
        TextView balanceUseShop = view.findViewById(R.id.balanceUseShop);

        mealItemName.setText(String.format(Locale.CHINA, "%s", packageDetail.getBusinessName()));
        // Balance is rendered with "%s", so a null value shows as the text "null".
        mealItemBalance.setText(String.format(Locale.CHINA, "%s", packageDetail.getBalance()));
        mealItemTimeLengthStr.setText(String.format(Locale.CHINA, "%s", packageDetail.getTimeLengthStr()));
        // For example, a package count of 3 gives the text 时长卡(3)张.
        mealItemPackageNum.setText(String.format(Locale.CHINA, "时长卡(%s)张", packageDetail.getPackageNum()));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One listener serves all three targets; it receives the clicked View, which is the only
        // way it can tell them apart.
        MinePackageClickListener listener = new MinePackageClickListener(packageDetail, callback);
        //使用
        balanceUseShop.setOnClickListener(listener);
        //充值
        balanceRecharge.setOnClickListener(listener);
        //查看时长卡
        mealItemPackageNum.setOnClickListener(listener);

        // Margins are zero, so stacked rows sit directly against each other.
        layoutParams.setMargins(0, 0, 0, 0);
        addView(view, layoutParams);
    }
}
