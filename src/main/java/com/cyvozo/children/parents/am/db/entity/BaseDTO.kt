/*
 * Empty open class with no members, open for subclassing.
 */
package com.cyvozo.children.parents.am.db.entity

open class BaseDTO {

}
