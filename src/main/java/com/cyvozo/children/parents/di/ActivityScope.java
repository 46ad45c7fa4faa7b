/*
 * Runtime-retained scope; a marked binding gets one instance per component carrying it.
 */
package com.cyvozo.children.parents.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
