/*
 * Shows an order status as a small tag: setData maps a status code to a label text and a
 * background color, and hides the tag for empty or unknown codes. Both constructors apply the same
 * fixed style and start the view hidden, so nothing shows until setData finds a known code.
 */
package com.caltafen.order.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.storage.AppUtils;

import com.caltafen.tbsgo.R;

public class OrderStatusView extends AppCompatTextView {

    public OrderStatusView(Context context) {
        super(context);
        applyDefaultStyle();
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        setGravity(Gravity.CENTER);
        setPadding(AppUtils.dip2px(3.0F), AppUtils.dip2px(1.0F), AppUtils.dip2px(3.0F), AppUtils.dip2px(1.0F));
        setBackgroundResource(R.drawable.order_status_tag_bg);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        setIncludeFontPadding(false);
        setTextColor(Color.parseColor("#ffffff"));
        // INVISIBLE rather than GONE, so the tag keeps its layout space while empty.
        setVisibility(INVISIBLE);
    }

    public void setData(String orderStatus) {
        // This check also keeps null out of the string switch below, which would throw on null.
        if (TextUtils.isEmpty(orderStatus)) {
            setVisibility(INVISIBLE);
        } else {
            String txt = null;
            String color = "#FF3344";
            // Codes 12, 13, 14 and 3 get a label. Code 12 keeps the default color #FF3344. Any
            // other code leaves txt null and falls to the hidden branch.
            switch (orderStatus) {
                case "12":
                    txt = "已付款";
                    break;
                case "13":
                    txt = "已失效";
                    color = "#CCCCCC";
                    break;
                case "14":
                    txt = "已收货";
                    color = "#F5A623";
                    break;
                case "3":
                    txt = "已结算";
                    color = "#4A90E2";
                    break;
            }
            // Before tinting, mutate() gives this view its own copy of the background, so other
            // views using order_status_tag_bg keep their color. The cast needs that resource to
            // inflate as a GradientDrawable.
            if (!TextUtils.isEmpty(txt)) {
                setVisibility(VISIBLE);
                setText(txt);
                ((GradientDrawable) getBackground().mutate()).setColor(Color.parseColor(color));
            } else {
                setVisibility(INVISIBLE);
            }
        }
    }
}
