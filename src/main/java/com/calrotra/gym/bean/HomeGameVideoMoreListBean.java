package com.calrotra.gym.bean;

import java.util.List;

/**
 * Answer of getPlainVideoList: result.videoPostList[] of posts, of which title and videoInfo are
 * read.
 */
public class HomeGameVideoMoreListBean {

    private int code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<VideoPostListBean> videoPostList;

        public List<VideoPostListBean> getVideoPostList() {
            return videoPostList;
        }

        /**
         * Adds no fields, so every post field parses here too; videoInfo may still be null as on
         * any post.
         */
        public static class VideoPostListBean extends HomeGameExcitingMomentBean.ResultBean.MomentsResponseBean.MomentsPostDTOListBean {
        }
    }
}
