/*
 * Singleton listener for "client graph ability", whose payload is a nullable ArrayList of strings.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import java.util.ArrayList

object ClientGraphAbilityEvent : BaseSocketListener<ArrayList<String>?, Any>("client graph ability")
