/*
 * Holds one page of people under result.followResponse: a count and a list of entries with a user
 * id, avatar, nickname and description, all read through getters. Nothing here supplies defaults,
 * so an absent object or list reads as null.
 */
package com.calrotra.personal.bean;

import java.util.List;

/**
 * Answer of the follow lists (getRecommendFollowList, getUserFollowList, getUserFansList):
 * result.followResponse.
 */
public class PeopleBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private FollowResponseBean followResponse;

        public FollowResponseBean getFollowResponse() {
            return followResponse;
        }

        public static class FollowResponseBean {

            /**
             * Delivered with the reply, not computed from the list; nothing here keeps it equal to
             * the list's size.
             */
            private int itemCount;
            private List<FollowDTOListBean> followDTOList;

            public int getItemCount() {
                return itemCount;
            }

            public List<FollowDTOListBean> getFollowDTOList() {
                return followDTOList;
            }

            public static class FollowDTOListBean {

                /**
                 * A primitive int, so a missing id reads as 0.
                 */
                private int userId;
                private String avatar;
                private String nickname;
                /**
                 * May be null.
                 */
                private String description;

                public int getUserId() {
                    return userId;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getDescription() {
                    return description;
                }
            }
        }
    }
}
