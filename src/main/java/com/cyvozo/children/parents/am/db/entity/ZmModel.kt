/*
 * Empty open base type that RecordBaseInfo extends.
 */
package com.cyvozo.children.parents.am.db.entity

open class ZmModel
