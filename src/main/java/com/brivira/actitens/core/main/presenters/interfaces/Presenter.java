/*
 * Lifecycle contract a presenter exposes: set up, resume, pause and tear down.
 */
package com.brivira.actitens.core.main.presenters.interfaces;

public interface Presenter {

    void initialize();
    void resume();
    void pause();
    void destroy();

}
