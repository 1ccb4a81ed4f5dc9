/*
 * Builds endpoint records from scene records. toEndpoint fills one endpoint from a scene's id and
 * name, and toEndpointList maps a list through it in input order, giving one endpoint per scene.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.entities.EndpointObj;
import com.kf1.mlinklib.core.entities.SceneObj;
import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.core.enums.DevType;

import java.util.ArrayList;
import java.util.List;

public class MiLinkUtils {
    public static EndpointObj toEndpoint(SceneObj obj) {
        EndpointObj endpoint = new EndpointObj();
        // The endpoint id combines the Scene class id with the scene id. The raw scene id is also
        // kept as the key, with key type 4.
        endpoint.setId(EndpointHelper.createId(ClassId.Scene, obj.getId()));
        endpoint.setName(obj.getName());
        endpoint.setDevType(DevType.SCENE.value());
        endpoint.setKeyType(4);
        endpoint.setKey(obj.getId());
        return endpoint;
    }

    public static List<EndpointObj> toEndpointList(List<SceneObj> scenes) {
        List<EndpointObj> result = new ArrayList<>();
        for (SceneObj s : scenes) {
            result.add(toEndpoint(s));
        }
        return result;
    }
}
