/*
 * Singleton listener for "get stars", whose payload is a nullable map from String keys to Int
 * values.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object StarsEvent : BaseSocketListener<Map<String, Int>?, Any>("get stars")
