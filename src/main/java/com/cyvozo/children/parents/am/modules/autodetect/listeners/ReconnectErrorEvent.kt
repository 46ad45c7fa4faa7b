/*
 * Singleton listener for "reconnect_error", whose payload is a nullable Throwable.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

object ReconnectErrorEvent : BaseSocketListener<Throwable?, Any>("reconnect_error")
