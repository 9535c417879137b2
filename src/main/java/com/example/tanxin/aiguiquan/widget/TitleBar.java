/*
 * Builds its children in code: a primary-colored background, a white "返回" text at the left that
 * forwards clicks, and a white 18 sp title centred in the bar. The host sets the left listener;
 * until it does, tapping the back text does nothing.
 */
package com.example.tanxin.aiguiquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tanxin.aiguiquan.R;

/**
 * 标题栏：左侧返回，中间标题（属性 title）
 */
public class TitleBar extends RelativeLayout {
    private TextView tvTitle;
    private TitleBarLeftListener leftListener;

    public interface TitleBarLeftListener {
        void leftClick(View v);
    }

    public TitleBar(Context context) {
        // Chains to the three-argument constructor, so creation from code and from XML share one
        // setup.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // With attrs null, as from the one-argument constructor, the title reads as null and shows
        // empty until setTitle is called.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = ta.getString(R.styleable.TitleBar_title);
        // Recycled right after reading, as TypedArray requires.
        ta.recycle();

        // 12 dp converted to pixels: at density 2.0 this is 24 px, and at 3.0 it is 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView tvBack = new TextView(context);
        tvBack.setText("返回");
        tvBack.setTextColor(Color.WHITE);
        tvBack.setGravity(Gravity.CENTER_VERTICAL);
        tvBack.setPadding(pad, 0, pad, 0);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the listener may be set any time after construction.
                if (leftListener != null) {
                    leftListener.leftClick(v);
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(tvBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        // The plain float overload is in sp units.
        tvTitle.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setOnTitleBarLeftListener(TitleBarLeftListener listener) {
        this.leftListener = listener;
    }
}
