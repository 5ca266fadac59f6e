/*
 * Wraps a ZLoadingDialog. dialogShow and dialogCancel act on the wrapped dialog built in the
 * constructor, not on this Dialog itself.
 */
package com.calrotra.community.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class LoadDialog extends Dialog {
    ZLoadingDialog dialog;
    Context context;

    public LoadDialog(Context context) {
        super(context);
        this.context = context;
        dialog = new ZLoadingDialog(context);
    }

    /**
     * Reapplies the full style on every call, then shows a dialog that ignores back presses and
     * outside taps, so it stays up until dialogCancel.
     */
    public void dialogShow() {
            dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                    .setLoadingColor(Color.RED)//颜色
                    .setCanceledOnTouchOutside(false)
                    .setHintText("加载中...")
                    .setCancelable(false)
                    .setHintTextSize(16)
                    .setHintTextColor(Color.GRAY)
                    .setDurationTime(0.3)
                    .setDialogBackgroundColor(Color.parseColor("#CC111111")) //透明: #00000000 白: #CCFFFFFF  黑: #CC111111
                    .show();
        }
        /**
         * Must be paired with each dialogShow call to dismiss the dialog.
         */
        public void dialogCancel(){
        dialog.cancel();
        }
}
