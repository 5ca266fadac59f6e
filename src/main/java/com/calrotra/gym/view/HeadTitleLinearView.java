/*
 * Header bar inflated from a layout and configured from CommonTitle XML attributes: title text,
 * right-hand text, whether the right text is shown, and whether the whole bar is shown. The right
 * side holds either a text button or an icon, and most setters show one while hiding the other.
 * The default back button finishes the host activity. The constructor casts the context to
 * Activity, so the view must be created with an Activity context.
 */
package com.calrotra.gym.view;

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

import com.calrotra.gym.R;

public class HeadTitleLinearView extends LinearLayout {
    private LinearLayout activityBack;
    private TextView titleName;
    private View mTopView;
    private RelativeLayout mHeadRel;
    private ImageView rightIcon;
    private TextView rightName;

    public HeadTitleLinearView(Context context) {
        // With null attrs, obtainStyledAttributes returns only the defaults, so the title and
        // right text stay as in the layout.
        this(context, null);
    }

    public HeadTitleLinearView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_head_title, this);


        // Defaults when an attribute is absent: the right text is hidden and the bar is visible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        boolean isVisible = a.getBoolean(R.styleable.CommonTitle_right_isVisible, false);
        String title_text = a.getString(R.styleable.CommonTitle_common_title_txt);
        String right_text = a.getString(R.styleable.CommonTitle_common_right_txt);
        boolean commonVisibility = a.getBoolean(R.styleable.CommonTitle_common_visible, true);

        // The values have already been copied into locals, so the TypedArray can be returned to
        // the pool before the views are looked up.
        a.recycle();
        activityBack = findViewById(R.id.btn_back);
        titleName = findViewById(R.id.title_name);
        rightName = findViewById(R.id.right_name);
        rightIcon = findViewById(R.id.right_icon);
        mHeadRel = findViewById(R.id.mHeadRel);
        mTopView = findViewById(R.id.top_view);
        if (isVisible) {
            rightName.setVisibility(VISIBLE);
        } else {
            rightName.setVisibility(GONE);
        }

        // The icon starts hidden whatever the attributes say; only setRightIconUrl or
        // setRightIconVisible can show it.
        rightIcon.setVisibility(GONE);

        // Throws ClassCastException if the context is not an Activity, for example an application
        // context.
        final Activity activity = (Activity) context;
        activityBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The default back finishes the whole activity; setOnBackListener replaces this
                // listener entirely, keyboard hiding included.
                activity.finish();
                /**
                 * 强制隐藏输入法键盘
                 */
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The token comes from the clicked view's window, so the keyboard is hidden for
                // that window.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        // An empty or missing attribute leaves whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(title_text)) {
            titleName.setText(title_text);
        }

        if (!TextUtils.isEmpty(right_text)) {
            rightName.setText(right_text);
        }

        // Hides the entire bar, not only the title.
        if (!commonVisibility) {
            setVisibility(GONE);
        }

    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework dimension by name; when it is not found, the id is 0 and the
        // method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setGoneTopView() {
        mTopView.setVisibility(GONE);
    }

    public void setTitle(int strId) {
        // strId must be a string resource id; it is resolved through the view's context.
        setTitle(getContext().getString(strId));
    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    /**
     * Setting text also switches the right side from icon to text.
     */
    public void setRightName(String title) {
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightName.setText(title);
    }

    public void setRightSize(float size) {
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightName.setTextSize(size);
    }

     /**
      * color is a colour value, not a resource id.
      */
     public void setRightColor(int color) {
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        rightName.setTextColor(color);
    }


    /**
     * Builds an opaque colour from components in 0..255; for example, (255, 0, 0) gives
     * 0xFFFF0000.
     */
    public void setRightTextColor(int r, int g, int b){
        rightName.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        int rgb = Color.rgb(r, g, b);
        rightName.setTextColor(rgb);
    }

    /**
     * Despite taking a Drawable rather than a URL, this shows the icon and hides the right text.
     */
    public void setRightIconUrl(Drawable drawable) {
        rightIcon.setVisibility(VISIBLE);
        rightName.setVisibility(GONE);
        rightIcon.setImageDrawable(drawable);
    }

    public void setBack() {
        // Resource id of a colour, not a colour value.
        mHeadRel.setBackgroundResource(R.color.white);
    }

    public void setBackColor() {
        // Fixed colour parsed from a hex string on every call.
        mHeadRel.setBackgroundColor(Color.parseColor("#85bcf5"));
    }

    public void setOnBackListener(OnClickListener listener) {
        // Replaces the default listener, so neither finish() nor keyboard hiding happens
        // afterwards.
        activityBack.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        // Only affects the text button; the icon has its own listener setter.
        rightName.setOnClickListener(listener);
    }
    public void setRightIconListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }


    /**
     * Returns the right-hand TextView.
     */
    public View getRightBtn(){
        return rightName;
    }

    public View getRightIcon(){
        return rightIcon;
    }

    /**
     * visibility is a View visibility constant; the icon is hidden regardless of it.
     */
    public void setRightBtnVisible(int visibility) {
        rightName.setVisibility(visibility);
        rightIcon.setVisibility(GONE);

    }

    /**
     * The text button is hidden whatever visibility is passed.
     */
    public void setRightIconVisible(int visibility) {
        rightIcon.setVisibility(visibility);
        rightName.setVisibility(GONE);
    }
}
