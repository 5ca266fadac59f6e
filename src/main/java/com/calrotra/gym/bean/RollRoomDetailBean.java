/*
 * Holds one room's details under result: owner, start and end times, title, an optional
 * participant cap, the participant count, and two lists holding the awards and the participants'
 * avatars. All access is by getter. Nothing here checks that the count matches the participant
 * list's size or that the end follows the start.
 */
package com.calrotra.gym.bean;

import java.util.List;

/**
 * Answer of /app/roll/detail: result, one roll room.
 */
public class RollRoomDetailBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private String avatar;
        private String nickName;
        private long startTime;
        private long endTime;
        private String title;
        /**
         * Null: no cap on participants.
         */
        private Integer limitNum;
        /**
         * A primitive int, so a missing count reads as 0.
         */
        private int rollParticipantRelationNum;
        /**
         * Either list is null when the reply omits it, since no default list is created here.
         */
        private List<RollAwardRelationVOListBean> rollAwardRelationVOList;
        private List<RollParticipantRelationVOListBean> rollParticipantRelationVOList;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        public Integer getLimitNum() {
            return limitNum;
        }

        public int getRollParticipantRelationNum() {
            return rollParticipantRelationNum;
        }

        public List<RollAwardRelationVOListBean> getRollAwardRelationVOList() {
            return rollAwardRelationVOList;
        }

        public List<RollParticipantRelationVOListBean> getRollParticipantRelationVOList() {
            return rollParticipantRelationVOList;
        }

        public static class RollAwardRelationVOListBean {

            private String itemImg;
            /**
             * itemType and item are free text; no fixed set of values is defined here.
             */
            private String itemType;
            private String item;
            /**
             * A number as text, e.g. "1.5".
             */
            private String itemPrice;

            public String getItemImg() {
                return itemImg;
            }

            public String getItemType() {
                return itemType;
            }

            public String getItem() {
                return item;
            }

            /**
             * Returns the text unparsed. Summing prices, e.g. "1.5" and "2" into 3.5, needs each
             * one parsed, as a BigDecimal for instance, first.
             */
            public String getItemPrice() {
                return itemPrice;
            }
        }

        public static class RollParticipantRelationVOListBean {

            /**
             * Each participant carries only an avatar.
             */
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
