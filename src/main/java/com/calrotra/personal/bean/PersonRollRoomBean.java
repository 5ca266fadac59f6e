package com.calrotra.personal.bean;

import com.calrotra.gym.bean.HomeGameRollRoomListBean;

/**
 * Answer of /app/roll/personalList: result.list[], the shape of /app/roll/list.
 */
public class PersonRollRoomBean extends HomeGameRollRoomListBean {
}
