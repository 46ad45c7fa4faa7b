/*
 * Runtime-retained scope; marked bindings are kept once per AppScope component.
 */
package com.cyvozo.children.parents.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
