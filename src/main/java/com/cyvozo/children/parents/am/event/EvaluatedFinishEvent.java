package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

import java.io.Serializable;

/**
 * Carries no data. Its type alone tells subscribers that evaluation finished.
 */
public class EvaluatedFinishEvent extends BaseEvent implements Serializable {

    public EvaluatedFinishEvent() {

        super();
    }
}
