/*
 * Callback receiving form identifiers that BaseAPI fetched from the portal.
 */
package com.brivira.actitens.api;

import java.util.List;

public interface FormIdentifiersListener {

    void formIdentifiersReceived(List<String> formIdentifiers);

}
