package com.kf1.mlinklib.core.client;

import com.kf1.mlinklib.utils.MD5Utils;

public class EventCommand extends BaseCommand {
    @Override
    String getCmd() {
        return null;
    }

    /**
     * get data to sdk
     *
     * @return return data to sdk
     */
    @Override
    Object getData() {
        return null;
    }


    @Override
    String getCoapPath() {
        return "eventmsg";
    }

    /**
     * get path to mqtt
     *
     * @return return path to mqtt topic
     */
    @Override
    String getMqttPath() {
        return "Notify";
    }

    public EventCommand setToken(String clientID, String passWord) {
        super.setToken(MD5Utils.toMD5(clientID + passWord));
        return this;
    }
}
