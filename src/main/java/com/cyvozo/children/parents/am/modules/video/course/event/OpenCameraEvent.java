/*
 * Empty event type with no fields; only its class carries meaning to receivers.
 */
package com.cyvozo.children.parents.am.modules.video.course.event;

public class OpenCameraEvent {
}
