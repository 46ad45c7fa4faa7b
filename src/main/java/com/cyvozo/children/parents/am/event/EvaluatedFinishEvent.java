/*
 * Adds nothing to BaseBean2 but a public no-argument constructor and Serializable.
 */
package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseBean2;

import java.io.Serializable;

public class EvaluatedFinishEvent extends BaseBean2 implements Serializable {

    public EvaluatedFinishEvent() {

        super();
    }
}
