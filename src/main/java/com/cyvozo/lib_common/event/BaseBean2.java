/*
 * Abstract serializable base with a public no-argument constructor; ThreeStringBean extends it.
 */
package com.cyvozo.lib_common.event;

import java.io.Serializable;

public abstract class BaseBean2 implements Serializable{

    public BaseBean2() {
    }
}
