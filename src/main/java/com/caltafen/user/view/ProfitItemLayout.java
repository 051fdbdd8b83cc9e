package com.caltafen.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltafen.tbsgo.R;

/**
 * Compound row that inflates view_profit_item into itself and exposes its three text views for
 * direct access.
 */
public class ProfitItemLayout extends LinearLayout {

    public TextView label,orderCount,amount;
    public static final String TAG  = "ProfitItemLayout";
    public ProfitItemLayout(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ProfitItemLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    public OnItemClickListener mListener;

    private void initView(final Context context, AttributeSet attrs){
        inflate(context, R.layout.view_profit_item, this);
        label = findViewById(R.id.item_label);
        orderCount = findViewById(R.id.profit_order_count);
        amount = findViewById(R.id.profit_item_amount);

        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfitItemLayout);
            // The divider color defaults to app_style.
            // These attributes are only read when inflated from XML; the one-argument constructor
            // keeps the layout's defaults.
            int color = typedArray.getColor(R.styleable.ProfitItemLayout_pil_line_color, getResources().getColor(R.color.app_style));
            View view = findViewById(R.id.item_line);
            view.setBackgroundColor(color);
            label.setText(typedArray.getString(R.styleable.ProfitItemLayout_pil_label));
        }
    }

    /**
     * 设置参数
     * @param amount 金额
     * @param order 订单数量
     * @param status 点击标签时回传给监听器的值
     */
    public void setData(final String amount, final String order, final int status){
        // Null or empty inputs are shown as "¥0.00" and "0".
        final String amountText = TextUtils.isEmpty(amount) ? "0.00" : amount;
        final String orderText = TextUtils.isEmpty(order) ? "0" : order;

        this.amount.setText(String.format("¥%s", amountText));
        orderCount.setText(orderText);
        // Each call replaces the label's click listener. mListener is read at click time, so
        // setOnItemClickListener may be called before or after setData; with no listener set, clicks are
        // ignored.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(ProfitItemLayout.this) != null)
                    getListener(ProfitItemLayout.this).onItemClick(status);
            }
        });
    }

    public static OnItemClickListener getListener(ProfitItemLayout profitItemLayout) {
        return profitItemLayout.mListener;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener{
        void onItemClick(final int type);
    }
}
