package com.kf1.mlinklib.core.client;

public abstract class ManagerCommand extends BaseCommand {
    public ManagerCommand() {
        super();
        // CoAP only
        setComPriority(16);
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
