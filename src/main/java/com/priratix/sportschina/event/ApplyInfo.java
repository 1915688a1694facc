/*
 * Wraps one PersonApplyEntity so it can be handed on as a single object; the setter replaces the
 * held reference.
 */
package com.priratix.sportschina.event;

import com.priratix.sportschina.entity.PersonApplyEntity;

/**
 * 报名信息传递对象
 */

public class ApplyInfo {
    private PersonApplyEntity applyEntity;

    public ApplyInfo(PersonApplyEntity applyEntity) {
        this.applyEntity = applyEntity;
    }

    public PersonApplyEntity getApplyEntity() {
        return applyEntity;
    }

    public void setApplyEntity(PersonApplyEntity applyEntity) {
        this.applyEntity = applyEntity;
    }
}
