/*
 * A custom title bar that inflates its own layout, reads title text, right-button text and
 * visibility from XML attributes, and wires a back button. The right side holds a text button and
 * an icon. The setters that change its content, size, colour or visibility show one of the two
 * while hiding the other. Callers can replace the back action, attach right-side listeners, and
 * adjust colours and visibility after construction.
 */
package com.calrotra.personal.view;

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

import com.calrotra.personal.R;

public class HeadTitleLinearView extends LinearLayout {
    private LinearLayout activityBack;
    private TextView titleName;
    private TextView rightName;
    private ImageView rightIcon;
    private RelativeLayout mHeadRel;
    private View mTopView;
    public HeadTitleLinearView(Context context) {
        this(context, null);
    }
    /**
     * Absent attributes fall back to a hidden right button and a visible bar, and leave the title
     * and right text as the layout sets them.
     */
    public HeadTitleLinearView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls below search them.
        inflate(context, R.layout.view_head_title, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        boolean rightIsVisible = typedArray.getBoolean(R.styleable.CommonTitle_right_isVisible, false);// 关于右边的按钮是否显示
        String title_txt = typedArray.getString(R.styleable.CommonTitle_common_title_txt);// 关于title
        String right_txt = typedArray.getString(R.styleable.CommonTitle_common_right_txt);// 关于右边按钮的文字
        boolean visibility = typedArray.getBoolean(R.styleable.CommonTitle_common_visible, true);
        // Recycled once all attributes are read; the array must not be used after this.
        typedArray.recycle();// 回收TypedArray
        activityBack = findViewById(R.id.btn_back);
        titleName = findViewById(R.id.title_name);
        rightName = findViewById(R.id.right_name);
        rightIcon = findViewById(R.id.right_icon);
        mHeadRel = findViewById(R.id.mHeadRel);
        mTopView = findViewById(R.id.top_view);
        if (rightIsVisible) {
            rightName.setVisibility(View.VISIBLE);
        } else {
            rightName.setVisibility(View.GONE);
        }
        // The icon starts hidden regardless of attributes; only setRightIconUrl or
        // setRightIconVisible show it.
        rightIcon.setVisibility(View.GONE);
        // The context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity) context;
        // The default back action finishes the whole activity; setOnBackListener replaces this
        // listener.
        activityBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                // After finishing, the soft keyboard is hidden using the clicked view's window
                // token.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        //设置标题
        if (!TextUtils.isEmpty(title_txt)) {
            titleName.setText(title_txt);
        }
        //设置右上角按钮文字
        if (!TextUtils.isEmpty(right_txt)) {
            rightName.setText(right_txt);
        }
        if (!visibility) {
            setVisibility(GONE);
        }
    }

    public int getStatusBarHeight(){
        int result = 0;
        // Looks up the platform's status bar height dimension by name. If it is not found, the
        // identifier is 0 and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setGoneTopView(){
        mTopView.setVisibility(GONE);
    }

    /**
     * Resolves the string resource and delegates to setTitle(String).
     */
    public void setTitle(int strId) {
        setTitle(getContext().getString(strId));
    }

    public void setTitle(String str) {
        titleName.setText(str);
    }

    /**
     * 设置右上角按钮文字
     */
    public void setRightName(String name) {
        rightName.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightName.setText(name);
    }

    public void setRightSize(float size) {
        rightName.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightName.setTextSize(size);
    }

    /**
     * color is a color value, not a resource id.
     */
    public void setRightColor(int color) {
        rightName.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightName.setTextColor(color);
    }

    public void setRightTextColor(int red, int green, int blue) {
        rightName.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightName.setTextColor(Color.rgb(red, green, blue));
    }

    /**
     * Sets the image directly and switches the right side from text to icon.
     */
    public void setRightIconUrl(Drawable drawable) {
        rightIcon.setVisibility(View.VISIBLE);
        rightName.setVisibility(View.GONE);
        rightIcon.setImageDrawable(drawable);
    }

    public void setBack(){
        // Uses a colour resource, while setBackColor uses a fixed hex value; both colour the
        // header container, not the whole view.
        mHeadRel.setBackgroundResource(R.color.white);
    }
    public void setBackColor(){
        mHeadRel.setBackgroundColor(Color.parseColor("#85bcf5"));
    }

    /**
     * 左上角返回按键监听
     */
    public void setOnBackListener(OnClickListener onBackListener) {
        // Replaces the default listener from the constructor, so a click no longer finishes the
        // activity.
        activityBack.setOnClickListener(onBackListener);
    }

    /**
     * 右边按钮点击监听
     */
    public void setRightListener(OnClickListener listener) {
        rightName.setOnClickListener(listener);
    }

    /**
     * 右边图片按钮点击监听
     */
    public void setRightIconListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    /**
     * 获取右边按钮视图
     */
    public View getRightBtn() {
        return rightName;
    }

    /**
     * 获取右边图标视图
     */
    public View getRightIcon() {
        return rightIcon;
    }

    /**
     * 设置右边按钮view是否可见
     */
    public void setRightBtnVisible(int visibility) {
        // Any visibility value applies to the text button, while the icon is hidden in every case.
        rightName.setVisibility(visibility);
        rightIcon.setVisibility(View.GONE);
    }

    /**
     * 设置右边图标view是否可见
     */
    public void setRightIconVisible(int visibility) {
        rightIcon.setVisibility(visibility);
        rightName.setVisibility(View.GONE);
    }
}
