/*
 * Singleton passing the "give good" event and GiveGoodBean type to Signal.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean

object GiveGoodListener : Signal<GiveGoodBean>("give good")
