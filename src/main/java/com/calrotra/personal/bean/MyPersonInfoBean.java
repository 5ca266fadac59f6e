/*
 * Holds a user profile response as a nested object tree: an envelope of code, message and result,
 * where result wraps one community user whose fields carry counts, flags and a nested item object
 * with display data such as nickname and avatar. Every class is a plain holder of fields with
 * accessors that implements Serializable, so the whole tree can be written with Java
 * serialization; no class validates or derives any value.
 */
package com.calrotra.personal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Java supplies the no-argument one; the object is filled through
 * setters or by a mapper after construction.
 */
public class MyPersonInfoBean implements Serializable {

    /**
     * Primitive int, so an unset code reads as 0; this class gives no code a meaning, so callers
     * decide which values count as success.
     */
    private int code;
    private String message;
    /**
     * Null until set; callers reaching into getResult().getCommunityUser() must check each level,
     * because nothing here creates the nested objects.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer instance; it must stay Serializable, or
     * writing the outer object fails with NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        private CommunityUserBean communityUser;

        public CommunityUserBean getCommunityUser() {
            return communityUser;
        }

        public void setCommunityUser(CommunityUserBean communityUser) {
            this.communityUser = communityUser;
        }

        /**
         * One user's counters, flags and timestamps plus a nested item object; it shares userId,
         * friendCode, grade and allowUnfollow with that item, but declares friendCode and
         * allowUnfollow with different types there.
         */
        public static class CommunityUserBean implements Serializable {

            private int userId;
            /**
             * Typed Object, so whatever value is assigned is kept as is; callers must check the
             * runtime type before casting, and the value must itself be Serializable for the tree
             * to serialize.
             */
            private Object friendCode;
            private int grade;
            private int exp;
            private int score;
            private String signature;
            /**
             * The field keeps its is prefix while the accessors are isForbiddenWords and
             * setForbiddenWords, so mapping by field uses the key isForbiddenWords and bean
             * introspection sees a property named forbiddenWords; isForbiddenAvatar and
             * isRecommendUser split the same way.
             */
            private boolean isForbiddenWords;
            /**
             * The Object rule stated for friendCode also covers both of these and gender,
             * birthday, email, transactionUrl, videoCount and pvpVideoCount below.
             */
            private Object forbiddenWordsStartTime;
            private Object forbiddenWordsEndTime;
            private boolean isForbiddenAvatar;
            private Object gender;
            private Object birthday;
            private Object email;
            private int followStatus;
            private int followCount;
            private int fansCount;
            private Object transactionUrl;
            /**
             * Primitive boolean here, unlike the Object field of the same name in
             * CommunityUserItemBean, so an unset value reads as false rather than null.
             */
            private boolean allowUnfollow;
            private boolean isRecommendUser;
            private boolean hasBlocked;
            private Object videoCount;
            private Object pvpVideoCount;
            /**
             * long rather than int, so values beyond int's limit of about 2.1 billion fit;
             * 1,700,000,000,000, for example, would overflow an int.
             */
            private long gmtCreate;
            private CommunityUserItemBean communityUserItem;
            private int pScore;
            private String steamId;
            /**
             * Wildcard element type: reads yield Object, and nothing but null can be added through
             * this reference; the stored list is the same object the setter received.
             */
            private List<?> badgeDTOList;

            public String getSteamId() {
                return steamId;
            }

            public void setSteamId(String steamId) {
                this.steamId = steamId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public Object getFriendCode() {
                return friendCode;
            }

            public void setFriendCode(Object friendCode) {
                this.friendCode = friendCode;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getExp() {
                return exp;
            }

            public void setExp(int exp) {
                this.exp = exp;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public boolean isForbiddenWords() {
                return isForbiddenWords;
            }

            public void setForbiddenWords(boolean forbiddenWords) {
                isForbiddenWords = forbiddenWords;
            }

            public Object getForbiddenWordsStartTime() {
                return forbiddenWordsStartTime;
            }

            public void setForbiddenWordsStartTime(Object forbiddenWordsStartTime) {
                this.forbiddenWordsStartTime = forbiddenWordsStartTime;
            }

            public Object getForbiddenWordsEndTime() {
                return forbiddenWordsEndTime;
            }

            public void setForbiddenWordsEndTime(Object forbiddenWordsEndTime) {
                this.forbiddenWordsEndTime = forbiddenWordsEndTime;
            }

            public boolean isForbiddenAvatar() {
                return isForbiddenAvatar;
            }

            public void setForbiddenAvatar(boolean forbiddenAvatar) {
                isForbiddenAvatar = forbiddenAvatar;
            }

            public Object getGender() {
                return gender;
            }

            public void setGender(Object gender) {
                this.gender = gender;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

            public int getFollowCount() {
                return followCount;
            }

            public void setFollowCount(int followCount) {
                this.followCount = followCount;
            }

            public int getFansCount() {
                return fansCount;
            }

            public void setFansCount(int fansCount) {
                this.fansCount = fansCount;
            }

            public Object getTransactionUrl() {
                return transactionUrl;
            }

            public void setTransactionUrl(Object transactionUrl) {
                this.transactionUrl = transactionUrl;
            }

            public boolean isAllowUnfollow() {
                return allowUnfollow;
            }

            public void setAllowUnfollow(boolean allowUnfollow) {
                this.allowUnfollow = allowUnfollow;
            }

            public boolean isRecommendUser() {
                return isRecommendUser;
            }

            public void setRecommendUser(boolean recommendUser) {
                isRecommendUser = recommendUser;
            }

            public boolean isHasBlocked() {
                return hasBlocked;
            }

            public void setHasBlocked(boolean hasBlocked) {
                this.hasBlocked = hasBlocked;
            }

            public Object getVideoCount() {
                return videoCount;
            }

            public void setVideoCount(Object videoCount) {
                this.videoCount = videoCount;
            }

            public Object getPvpVideoCount() {
                return pvpVideoCount;
            }

            public void setPvpVideoCount(Object pvpVideoCount) {
                this.pvpVideoCount = pvpVideoCount;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public CommunityUserItemBean getCommunityUserItem() {
                return communityUserItem;
            }

            public void setCommunityUserItem(CommunityUserItemBean communityUserItem) {
                this.communityUserItem = communityUserItem;
            }

            /**
             * The lowercase p in getpScore and setpScore makes bean introspection derive the
             * property name pScore, matching the field; getPScore would yield PScore, since a name
             * whose first two letters are capitals is left as is.
             */
            public int getpScore() {
                return pScore;
            }

            public void setpScore(int pScore) {
                this.pScore = pScore;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it show up in this
             * bean.
             */
            public List<?> getBadgeDTOList() {
                return badgeDTOList;
            }

            public void setBadgeDTOList(List<?> badgeDTOList) {
                this.badgeDTOList = badgeDTOList;
            }

            /**
             * Reached only through getCommunityUserItem, which returns null until set; holds the
             * user's display data such as nickname and avatar.
             */
            public static class CommunityUserItemBean implements Serializable {

                private int userId;
                private String steamId;
                /**
                 * String here but Object in the outer class, so the two copies can carry different
                 * representations, and nothing in this code keeps them in step.
                 */
                private String friendCode;
                private String nickname;
                private String avatar;
                /**
                 * Every field is serialized along with the rest, so any serialized copy of this
                 * bean carries this value too.
                 */
                private String mobilePhone;
                private int csgoRank;
                private int grade;
                /**
                 * Object here but boolean in the outer class; the outer flag reads false when
                 * unset, while this one reads null.
                 */
                private Object allowUnfollow;
                private boolean inGame;
                /**
                 * Same prefix split as in the outer class: the field is isOfficial, while the
                 * accessors isOfficial and setOfficial give a bean property named official; the
                 * next is-prefixed flag follows the same pattern.
                 */
                private boolean isOfficial;
                private Object officialDescription;
                private boolean isDouYuHost;
                private Object douYuNickName;
                /**
                 * Plain int with no mapping to named values in this class; an unset value reads as
                 * 0, which callers cannot tell apart from a real 0.
                 */
                private int platform;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getSteamId() {
                    return steamId;
                }

                public void setSteamId(String steamId) {
                    this.steamId = steamId;
                }

                public String getFriendCode() {
                    return friendCode;
                }

                public void setFriendCode(String friendCode) {
                    this.friendCode = friendCode;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getMobilePhone() {
                    return mobilePhone;
                }

                public void setMobilePhone(String mobilePhone) {
                    this.mobilePhone = mobilePhone;
                }

                public int getCsgoRank() {
                    return csgoRank;
                }

                public void setCsgoRank(int csgoRank) {
                    this.csgoRank = csgoRank;
                }

                public int getGrade() {
                    return grade;
                }

                public void setGrade(int grade) {
                    this.grade = grade;
                }

                public Object getAllowUnfollow() {
                    return allowUnfollow;
                }

                public void setAllowUnfollow(Object allowUnfollow) {
                    this.allowUnfollow = allowUnfollow;
                }

                public boolean isInGame() {
                    return inGame;
                }

                public void setInGame(boolean inGame) {
                    this.inGame = inGame;
                }

                public boolean isOfficial() {
                    return isOfficial;
                }

                public void setOfficial(boolean official) {
                    isOfficial = official;
                }

                public Object getOfficialDescription() {
                    return officialDescription;
                }

                public void setOfficialDescription(Object officialDescription) {
                    this.officialDescription = officialDescription;
                }

                public boolean isDouYuHost() {
                    return isDouYuHost;
                }

                public void setDouYuHost(boolean douYuHost) {
                    isDouYuHost = douYuHost;
                }

                public Object getDouYuNickName() {
                    return douYuNickName;
                }

                public void setDouYuNickName(Object douYuNickName) {
                    this.douYuNickName = douYuNickName;
                }

                public int getPlatform() {
                    return platform;
                }

                public void setPlatform(int platform) {
                    this.platform = platform;
                }
            }
        }
    }
}
