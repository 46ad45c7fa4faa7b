/*
 * Declares ViewUpdateEvent, a class with no fields, arguments or methods.
 */
package com.cyvozo.media.base

class ViewUpdateEvent
