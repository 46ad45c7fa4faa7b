/*
 * Lets callers scale a component's animation speed by a float factor.
 */
package com.cyvozo.lib_common.widgt.loading;

public interface AnimationSpeedSettable {

    void setAnimationSpeed(float scale);

}
