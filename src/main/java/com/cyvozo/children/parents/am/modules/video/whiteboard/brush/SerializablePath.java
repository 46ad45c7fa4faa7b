package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Path;

import java.io.Serializable;

/**
 * A brush shape's Path that may travel with the shape when it is serialized.
 */
public class SerializablePath extends Path implements Serializable {
}
