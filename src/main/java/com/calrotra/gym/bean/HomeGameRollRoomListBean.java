/*
 * Holds a list of rooms under result. Each room has an id, prize image, participant count, total
 * prize, owner's avatar and nickname, a pin flag and an end time, all read through getters.
 * PersonRollRoomBean extends this class, so both replies share these nested types.
 */
package com.calrotra.gym.bean;

import java.util.List;

/**
 * Answer of /app/roll/list (and of /app/roll/personalList, see PersonRollRoomBean): result.list[].
 */
public class HomeGameRollRoomListBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Null when the reply omits it; no empty default is set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String prizeImg;
            private int participantRelationNum;
            /**
             * Text rather than a number, so any arithmetic on it needs a parse first.
             */
            private String totalPrize;
            private String avatar;
            private String nickName;
            /**
             * 1 pinned.
             */
            private int isTop;
            /**
             * A long with no unit fixed here; compare it only with times in the same unit.
             */
            private long endTime;

            public int getId() {
                return id;
            }

            public String getPrizeImg() {
                return prizeImg;
            }

            public int getParticipantRelationNum() {
                return participantRelationNum;
            }

            public String getTotalPrize() {
                return totalPrize;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            /**
             * Compare with 1 for pinned; a reply without the field reads as 0, so the room is not
             * pinned.
             */
            public int getIsTop() {
                return isTop;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
