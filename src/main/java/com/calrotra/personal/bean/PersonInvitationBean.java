package com.calrotra.personal.bean;

import com.calrotra.gym.bean.HomeGameExcitingMomentBean;

/**
 * Answer of getPersonalMoments with type=1: result.momentsResponse.momentsPostDTOList[], the shape
 * of HomeGameExcitingMomentBean, whose nested types it inherits.
 */
public class PersonInvitationBean extends HomeGameExcitingMomentBean {
}
