/*
 * Display contract whose only operation is showing an information dialog.
 */
package com.brivira.actitens.core.settings.views;

public interface PainAreaTypeView {

	void showInformationDialog();

}
