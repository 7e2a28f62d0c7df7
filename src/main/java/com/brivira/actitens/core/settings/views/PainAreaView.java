/*
 * Display contract for choosing a pain area: showing and reporting the selection, enabling saving,
 * and completing.
 */
package com.brivira.actitens.core.settings.views;

import com.brivira.actitens.entities.PainLevel;

public interface PainAreaView {

	void setPainArea(PainLevel.PainArea painArea);

	void complete();

	void enableSaveButton(boolean enable);

	void onPainAreaSelected(PainLevel.PainArea painArea);

}
