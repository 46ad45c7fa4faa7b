/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.cyvozo.children.parents.am.api.bean;

public class RegisterBean {
}
