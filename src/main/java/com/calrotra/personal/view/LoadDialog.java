/*
 * Wraps a ZLoadingDialog spinner with a fixed look: dialogShow configures and shows it, and
 * dialogCancel closes it. Both methods act on the wrapped dialog, not on this Dialog itself.
 */
package com.calrotra.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * 转圈加载
 */

public class LoadDialog extends Dialog {
    ZLoadingDialog dialog;
    Context context;

    public LoadDialog(Context context) {
        super(context);
        this.context = context;
        dialog = new ZLoadingDialog(context);
    }
     public void dialogShow(){
         // The dialog can be closed neither by the back button nor by a touch outside it, so only
         // dialogCancel closes it.
         dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                 .setLoadingColor(Color.RED)//颜色
                 .setCanceledOnTouchOutside(false)
                 .setHintText("加载中...")
                 .setCancelable(false)
                 .setHintTextSize(16) // 设置字体大小
                 .setHintTextColor(Color.GRAY)  // 设置字体颜色
                 .setDurationTime(0.3) // 设置动画时间百分比
                 .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                 .show();
     }

     public void dialogCancel(){
         dialog.cancel(); //隐藏弹出框
     }
}
