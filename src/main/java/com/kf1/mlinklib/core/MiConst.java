/*
 * Shared constants: charset, network addresses and ports, the mDNS service type, and string groups
 * for protocol version, URI path segments, command names and topic names. The path groups combine
 * as MiProtocol.V1_0 / MiCmdType.SERVICE / MiPath, for example "1.0/service/ctrl", which is the
 * tree CoapService builds.
 */
package com.kf1.mlinklib.core;

import java.nio.charset.Charset;

public class MiConst {

    /**
     * UTF-8 is required on every Java platform, so forName cannot throw here.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    public static final String MULTICAST_ADDRESS = "239.0.0.224";

    public static final String COAP_URI_SCHEME = "coap";

    /**
     * The registered CoAP port, used by CoapExecutor.ping. 1883 below is the registered MQTT port.
     */
    public static final int COAP_DEFAULT_PORT = 5683;

    public static final int MQTT_DEFAULT_PORT = 1883;

    /**
     * Fully qualified DNS-SD service type under the .local mDNS domain.
     */
    public static final String MDNS_SERVICE_NAME = "_MLinkDev_mlnet._tcp.local.";

    public static final int COAP_NUM_AUTHORIZATION = 55;

    public static final int COAP_NUM_CONTENT_ENCRYPT = 56;

    public static class MiProtocol{

        /**
         * Serves both as the first URI path segment of the server tree and as MiConfig's default
         * protocol.
         */
        public static final String V1_0 = "1.0";
    }

    public static final class MiCmdType{

        /**
         * Second URI path segment, under which every MiPath resource is added.
         */
        public static final String SERVICE = "service";
    }

    /**
     * Leaf resource names; each is passed to exactly one MLinkResource subclass constructor.
     */
    public static final class MiPath{

        public static final String SYS = "sys";

        public static final String MANAGER = "manager";

        public static final String CTRL = "ctrl";

        public static final String EVENTMSG = "eventmsg";

        public static final String DISCOVER = "discover";
    }

    public static final class MiCmd{

        public static final String I_AM = "i-am";

        public static final String WHO_IS = "who-is";

        public static final String FINDDEV = "finddev";

        public static final String ADD = "add";

        public static final String DEL = "del";

        public static final String WRITE = "write";

        public static final String READ = "read";

        public static final String WRITEMULT = "writemult";

        public static final String READMULT = "readmult";

        public static final String GETDEVINFO = "getdevinfo";

        public static final String FACTORY = "factory";

        public static final String RESET = "reset";

        public static final String REGDEV = "regdev";

        public static final String UPGRADE = "upgrade";

        public static final String CLEARDATA = "cleardata";

        public static final String KEEPALIVE = "keepalive";

        public static final String WHO_HAV = "who-hav";

        public static final String I_HAV = "i-hav";

        public static final String SETMESH = "setmesh";

        public static final String RESETMESH = "resetmesh";

        public static final String SETADDR = "setaddr";

        public static final String UPDATE = "update";

        public static final String LINKTASK = "linktask";

        public static final String SETNET = "setnet";

        public static final String SETDEMO = "setdemo";

        public static final String STATECHANGE = "statechange";

        public static final String EVENT = "event";

        public static final String DEVSET = "devset";

        public static final String CHANGENOTIFY = "changenotify";

        public static final String STATUSCHANGE = "statuschange";

        public static final String CTRLLATTICEMODE = "ctrllatticemode";

        public static final String GET = "get";
    }

    /**
     * Constant names differ from their values, for example EVENTMSG is "Notify" and ROOM is
     * "RoomKey", so compare strings against the values.
     */
    public static final class MiTopic{

        public static final String ROOM = "RoomKey";

        public static final String CTRL = "Ctrl";

        public static final String CTRLECHO = "CtrlEcho";

        public static final String EVENTMSG = "Notify";
    }
}
