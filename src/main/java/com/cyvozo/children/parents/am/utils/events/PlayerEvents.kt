/*
 * String constants naming player-stage events. None contains "&", so the FullLinkHelper methods
 * that split ids would send each one unchanged as the event name.
 */
package com.cyvozo.children.parents.am.utils.events

object PlayerEvents {
    const val PLAYER_INIT: String = "pb_player_init"
    const val LOAD_URL: String = "pb_load_url"
    const val LOCAL_SERVER_SUCC: String = "pb_local_server_succ"
    const val LOCAL_SERVER_FAIL: String = "pb_local_server_fail"
    const val IS_COMPLETE: String = "pb_is_complete"
    const val DOWNLOAD: String = "pb_download"
    const val CREATE_AUDIO_BEAN : String = "pb_create_audio_bean"
    const val TRANSFORM_BEAN : String = "pb_transform_bean"

    const val RESOURCE_READY : String = "pb_resource_ready"
    const val START_PLAY: String = "pb_start_play"
}
