/*
 * Holds a list of banner entries under result, each with a background image string and a target
 * url, read through getters only; code and message have no getters.
 */
package com.calrotra.personal.bean;

import java.util.List;

/**
 * Answer of getMyTabConfigs: result.activity[] of banners.
 */
public class EventBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Null when the reply has no activity field; no empty default is set.
         */
        private List<ActivityBean> activity;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public static class ActivityBean {

            private String background;
            private String url;

            public String getBackground() {
                return background;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
