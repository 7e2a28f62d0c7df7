/*
 * Marker annotation kept at runtime, so reflection can read it.
 */
package com.brivira.actitens.internal.di.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
