/*
 * Display contract for a settings screen that shows generator version, serial number and pain
 * area, and can start pain-area selection or show a refusal dialog.
 */
package com.brivira.actitens.core.settings.views;

import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

public interface SettingsView {
	void setGeneratorVersionAndSerialNumber(Generator.Version version, String serialNumber);

	void setPainArea(PainLevel.PainArea area);

	void startPainAreaSelection();

	void showCannotUpdatePainAreaDialog();
}
