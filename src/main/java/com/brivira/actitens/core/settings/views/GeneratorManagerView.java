/*
 * Display contract for a screen listing pulse generators in two groups, paired and discovered,
 * with a progress indicator; the lists can be set once and later updated.
 */
package com.brivira.actitens.core.settings.views;

import com.brivira.actitens.entities.PulseGenerator;

import java.util.List;

public interface GeneratorManagerView {
	void showProgress();

	void hideProgress();

	void setListData(List<PulseGenerator> pairedPulseGenerators,
	                 List<PulseGenerator> discoveredPulseGenerators);

	void updateListData(List<PulseGenerator> pairedPulseGenerators,
	                    List<PulseGenerator> discoveredPulseGenerators);
}
