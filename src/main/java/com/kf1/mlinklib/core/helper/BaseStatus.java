/*
 * Base for status holders. Each setStatus overload reduces its input to single EndpointStatus
 * entries and hands key type, key and value to the subclass's setValue, returning this for
 * chaining.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.entities.EndpointStatus;

import java.util.List;

public abstract class BaseStatus {

    public BaseStatus() {

    }

    public BaseStatus setStatus(EndpointStatus item) {
        this.setValue(item.getKeyType(), item.getKey(), item.getValue());
        return this;
    }

    public BaseStatus setStatus(List<EndpointStatus> items) {
        for (EndpointStatus item : items) {
            this.setStatus(item);
        }
        return this;
    }

    /**
     * Entries from EndpointStatus.parse are applied in list order, so a later entry for the same
     * field overwrites an earlier one.
     */
    public BaseStatus setStatus(String arguments) {
        List<EndpointStatus> es = EndpointStatus.parse(arguments);
        return this.setStatus(es);
    }

    abstract void setValue(int keyType, String key, String value);
}
