/*
 * Builds "write" control commands whose payload is the command object itself. That payload carries
 * a class id, target identifiers, an attribute value or list, and optional extended functions.
 * setEndpoint and setScene fill several of these fields at once, from an endpoint string or a
 * scene id.
 */
package com.kf1.mlinklib.core.client;

import com.google.gson.annotations.Expose;
import com.kf1.mlinklib.core.entities.CtrlArgs;
import com.kf1.mlinklib.core.entities.CtrlExtArgs;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.helper.EndpointHelper;

import java.util.List;

/**
 * 存储{"cmd":"write"}类型的指令
 */
public class WriteCommand extends CtrlCommand {

    /**
     * Stays at the Device class until a setter or setEndpoint changes it.
     */
    @Expose
    private int classid = ClassId.Device.value();
    @Expose
    private String uuid;
    @Expose
    private String devid;
    @Expose
    private String addr;
    /**
     * Holds either a single CtrlArgs or a list of them, depending on which setAttr overload ran
     * last.
     */
    @Expose
    private Object attr;
    @Expose
    private CtrlExtArgs exfunc;

    public WriteCommand setClassId(int id) {
        classid = id;
        return this;
    }

    public WriteCommand setClassId(ClassId id) {
        classid = id.value();
        return this;
    }

    public WriteCommand setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public WriteCommand setDevid(String devid) {
        this.devid = devid;
        return this;
    }

    public WriteCommand setAddr(String addr) {
        this.addr = addr;
        return this;
    }

    public WriteCommand setAttr(CtrlArgs attr) {
        this.attr = attr;
        return this;
    }

    public WriteCommand setAttr(List<CtrlArgs> attrList) {
        attr = attrList;
        return this;
    }

    public WriteCommand setExtFunc(CtrlExtArgs exfunc) {
        this.exfunc = exfunc;
        return this;
    }

    /**
     * Class id, device id and key all come from parsing point, and the key is written into the
     * given attr object itself; uuid and addr are left unchanged.
     */
    public WriteCommand setEndpoint(String point, CtrlArgs attr) {
        classid = EndpointHelper.parseClassId(point);
        devid = EndpointHelper.parseDevId(point);

        if (attr != null) {
            attr.setKey(EndpointHelper.parseKey(point));
        }
        this.attr = attr;

        return this;
    }

    public WriteCommand setScene(String sceneId) {
        classid = ClassId.Scene.value();
        devid = sceneId;
        // Scene writes carry no attribute; exfunc keeps any earlier value unless the two-argument
        // overload replaces it.
        attr = null;

        return this;
    }

    public WriteCommand setScene(String sceneId, boolean enable) {
        setScene(sceneId);

        // true sends "enabled" and false sends "disabled".
        exfunc = new CtrlExtArgs().setAflink(enable ? "enabled" : "disabled");

        return this;
    }

    @Override
    String getCmd() {
        return "write";
    }

    @Override
    Object getData() {
        return this;
    }
}
