/*
 * Base for commands that go over CoAP only, to the "manager" path, and have no MQTT path.
 */
package com.kf1.mlinklib.core.client;

public abstract class ManagerCommand extends BaseCommand {
    public ManagerCommand() {
        super();
        // CoAP only
        setComPriority(COAP_ONLY);
    }

    @Override
    String getCoapPath() {
        return "manager";
    }

    @Override
    String getMqttPath() {
        return null;
    }

}
