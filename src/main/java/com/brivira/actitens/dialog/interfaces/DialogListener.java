package com.brivira.actitens.dialog.interfaces;

/**
 * Marker interface shared by the listener interfaces of the dialogs.
 */
public interface DialogListener {

}
