// Stand-in for com.zyao89.view.zloading.Z_TYPE (ZLoadingDialog): the loading animation kinds this app names.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    /**
     * Only LEAF_ROTATE exists here, while the library's enum names many more animation kinds.
     */
    LEAF_ROTATE
}
