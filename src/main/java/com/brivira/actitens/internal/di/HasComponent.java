/*
 * Lets an object hand out its dependency component, typed as T.
 */
package com.brivira.actitens.internal.di;

public interface HasComponent<T> {

    T getComponent();

}
