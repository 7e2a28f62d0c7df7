/*
 * Marker interface with no methods, declared in the monitoring views package.
 */
package com.brivira.actitens.core.monitoring.views;

public interface StepDataRequester {
}
