/*
 * Wraps a list of activity entries two levels under result, each with a status, picture, name and
 * target link, read through getters only. code and message have no getters. Nothing here supplies
 * defaults, so an absent level reads as null and a reader must check result, activityResponse and
 * the list in turn.
 */
package com.calrotra.gym.bean;

import java.util.List;

/**
 * Answer of getActivityList: result.activityResponse.activityDTOList[].
 */
public class HomeGameEventListBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private ActivityResponseBean activityResponse;

        public ActivityResponseBean getActivityResponse() {
            return activityResponse;
        }

        public static class ActivityResponseBean {

            private List<ActivityDTOListBean> activityDTOList;

            public List<ActivityDTOListBean> getActivityDTOList() {
                return activityDTOList;
            }

            public static class ActivityDTOListBean {

                /**
                 * 1 running; any other value ended.
                 */
                private int status;
                private String picUrl;
                private String name;
                private String redirectUrl;

                /**
                 * An int, so an entry without the field reads as 0 and falls into the not-running
                 * case.
                 */
                public int getStatus() {
                    return status;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public String getName() {
                    return name;
                }

                public String getRedirectUrl() {
                    return redirectUrl;
                }
            }
        }
    }
}
