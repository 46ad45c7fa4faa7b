package com.cyvozo.children.parents.am.db.entity

/**
 * Where an AI class session stands: before and after the socket connects, while a record is
 * fetched and prepared, and while it plays, pauses or has stopped.
 */
enum class RecordStatus {
    INIT, PRE_CONNECT, CONNECT_SUCCESS, RESOURCE, PREPARE_PREPARE, SOCKET_PREPARE, START, PAUSE, STOP
}
