package com.calrotra.community.bean;

import com.calrotra.gym.bean.NewsVideoDetailBean;

import java.util.List;

/**
 * Answer of getSquareMoments: result[] of {post}.
 */
public class CommunityListBean {

    private int code;
    private String message;
    /**
     * Each entry wraps its post, so read the post through the entry's getPost().
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * {post}, the shape of NewsVideoDetailBean's result, whose PostBean it inherits.
     */
    public static class ResultBean extends NewsVideoDetailBean.ResultBean {
    }
}
