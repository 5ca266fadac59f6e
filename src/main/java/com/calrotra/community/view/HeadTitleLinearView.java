/*
 * Builds a title bar from view_head_title, with a back button, a centre title, and a right-hand
 * slot holding either a text button or an icon. The constructor reads the CommonTitle XML
 * attributes to set the starting text and visibility, and wires the back button to finish the
 * hosting Activity. The public setters adjust those children afterwards. Each setter that shows
 * the right text hides the icon and vice versa, so at most one of the two is visible after any
 * right-side setter.
 */
package com.calrotra.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrotra.community.R;

public class HeadTitleLinearView extends LinearLayout {

    private View mTopView;
    private RelativeLayout mHeadRel;
    private LinearLayout activityBack;
    private TextView titleName;
    private TextView rightName;
    private ImageView rightIcon;

    public HeadTitleLinearView(Context context) {
        this(context, null);

    }

    /**
     * When an attribute is absent, the right text is hidden and the whole bar stays visible. The
     * title and right text keep their layout values, because empty strings are skipped below.
     */
    public HeadTitleLinearView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_head_title, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        boolean rightVisible = typedArray.getBoolean(R.styleable.CommonTitle_right_isVisible, false);
        String title = typedArray.getString(R.styleable.CommonTitle_common_title_txt);
        String rightTxt = typedArray.getString(R.styleable.CommonTitle_common_right_txt);
        boolean visible = typedArray.getBoolean(R.styleable.CommonTitle_common_visible, true);
        typedArray.recycle();
        // 控件
        activityBack = findViewById(R.id.btn_back);
        titleName = findViewById(R.id.title_name);
        rightName = findViewById(R.id.right_name);
        rightIcon = findViewById(R.id.right_icon);
        mHeadRel = findViewById(R.id.mHeadRel);
        mTopView = findViewById(R.id.top_view);//沉浸式状态栏 顶部view

        if (rightVisible)
            rightName.setVisibility(VISIBLE);
        else
            rightName.setVisibility(GONE);

        // The icon starts hidden whatever the attributes say; setRightIconUrl or
        // setRightIconVisible show it.
        rightIcon.setVisibility(GONE);
        // The cast requires an Activity context; inflating this view with any other Context throws
        // ClassCastException here.
        final Activity activity = (Activity) context;

        // 返回按钮：关闭当前界面
        activityBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭界面并收起软键盘
                activity.finish();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        if (!TextUtils.isEmpty(title)) {
            titleName.setText(title);
        }
        if (!TextUtils.isEmpty(rightTxt)) {
            rightName.setText(rightTxt);
        }
        if (!visible) {
            setVisibility(GONE);
        }
    }

    /**
     * Reads the platform dimen status_bar_height. If the identifier lookup returns 0, meaning not
     * found, the result is 0 pixels.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusBarHeight;
    }

    public void setGoneTopView() {
        mTopView.setVisibility(GONE);
    }


    /**
     * Resolves the string resource and delegates to setTitle(String).
     */
    public void setTitle(int tid) {
        setTitle(getContext().getString(tid));
    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    public void setRightName(String rightTxt) {
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightName.setText(rightTxt);
    }

    public void setRightSize(float size) {
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightName.setTextSize(size);
    }

    /**
     * Takes a color value, not a resource id, since it goes straight to setTextColor.
     */
    public void setRightColor(int res) {
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightName.setTextColor(res);
    }

    /**
     * Each component runs from 0 to 255; for example, (255, 0, 0) gives opaque red.
     */
    public void setRightTextColor(int r, int g, int b) {
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightName.setTextColor(Color.rgb(r, g, b));
    }

    public void setRightIconUrl(Drawable img) {
        rightIcon.setVisibility(VISIBLE);
        rightName.setVisibility(GONE);
        rightIcon.setImageDrawable(img);

    }

    public void setBack() {
        mHeadRel.setBackgroundResource(R.color.white);

    }

    public void setBackColor() {
        mHeadRel.setBackgroundColor(Color.parseColor("#85bcf5"));
    }

    /**
     * Replaces the constructor's listener, so the back button no longer finishes the Activity or
     * hides the keyboard unless the new listener does so.
     */
    public void setOnBackListener(OnClickListener listener) {
        activityBack.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        rightName.setOnClickListener(listener);
    }

    public void setRightIconListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public View getRightBtn() {
        return rightName;
    }

    public View getRightIcon() {
        return rightIcon;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the icon is hidden regardless of the value passed.
     */
    public void setRightBtnVisible(int visible) {
        rightName.setVisibility(visible);
        rightIcon.setVisibility(GONE);
    }

    public void setRightIconVisible(int visible) {
        rightIcon.setVisibility(visible);
        rightName.setVisibility(GONE);
    }
}
