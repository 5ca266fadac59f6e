/*
 * Wraps a ZLoadingDialog. dialogShow and dialogCancel act on the wrapped dialog, not on the Dialog
 * this class extends.
 */
package com.calrotra.gym.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class LoadDialog extends Dialog {

    Context context;
    ZLoadingDialog dialog;

    public LoadDialog(Context context) {
        super(context);
        this.context = context;
        dialog = new ZLoadingDialog(context);
    }

    public void dialogShow() {
        // The builder is reapplied on each show. Because the dialog cannot be cancelled by touch
        // or the back key, only dialogCancel closes it.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.RED)
                .setCanceledOnTouchOutside(false)
                .setHintText("加载中...")
                .setCancelable(false)
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.3)
                .setDialogBackgroundColor(Color.parseColor("#CC111111")) // 设置背景色
                .show();
    }

    public void dialogCancel() {
        // Closes the wrapped dialog opened by dialogShow.
        dialog.cancel();
    }

}
