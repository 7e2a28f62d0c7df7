package com.brivira.actitens.manager.bluetooth.operations;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations queued together, in order. Each operation added points back at the bundle, so it can
 * tell whether it is the last one.
 */
public class GattOperationBundle {

    private final List<GattOperation> mOperations = new ArrayList<>();

    public void addOperation(GattOperation operation) {
        mOperations.add(operation);
        operation.setBundle(this);
    }

    /**
     * Returns the list itself, not a copy, so the manager queues and drops operations through this
     * same list.
     */
    public List<GattOperation> getOperations() {
        return mOperations;
    }
}
