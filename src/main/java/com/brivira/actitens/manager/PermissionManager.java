/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.brivira.actitens.manager;

public interface PermissionManager {
}
