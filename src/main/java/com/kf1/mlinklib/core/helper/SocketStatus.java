/*
 * Holds a socket's decoded state. setValue decodes one key/value pair at a time into the matching
 * field. The setStatus overrides only call the base versions and return this, typed as
 * SocketStatus, so calls can chain.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.entities.EndpointStatus;
import com.kf1.mlinklib.core.entities.SocketDelayArgs;
import com.kf1.mlinklib.core.entities.SocketTimerArgs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class SocketStatus extends BaseStatus {
    /**
     * These boxed fields stay null until their key is seen, so an unreported value can be told
     * apart from false or zero.
     */
    private Boolean turnOn;             // 开关状态(1 - 打开，0 - 关闭)
    private SocketDelayArgs delayTask;  // 延时定时数据
    private List<SocketTimerArgs> timerTasks;  // 定时
    private Boolean enabledMemory;      // 定时状态记忆功能(1 - 开启，0 - 关闭)
    private Float instantaneousPower;   // 瞬时功率(网关的插座功率数据/10,如：APP端显示1.0w,实际网关上报10)

    public Boolean isTurnOn() {
        return turnOn;
    }

    public SocketDelayArgs getDelayTask() {
        return delayTask;
    }

    public List<SocketTimerArgs> getTimerTasks() {
        return timerTasks;
    }

    public Boolean isEnabledMemory() {
        return enabledMemory;
    }

    public Float getInstantaneousPower() {
        return instantaneousPower;
    }

    @Override
    public SocketStatus setStatus(EndpointStatus status) {
        super.setStatus(status);
        return this;
    }

    @Override
    public SocketStatus setStatus(List<EndpointStatus> statuses) {
        super.setStatus(statuses);
        return this;
    }

    @Override
    public SocketStatus setStatus(String json) {
        super.setStatus(json);
        return this;
    }

    /**
     * Unknown keys are ignored and keyType is not read. For keys 101 and 903 any value above 0
     * means true, and a non-numeric value makes Integer.valueOf throw.
     */
    @Override
    void setValue(int key, String keyType, String value) {
        if(key == 101) {
            turnOn = Integer.valueOf(value) > 0;
        }
        //延时任务
        else if(key == 900) {
            delayTask = SocketDelayArgs.parse(value);
        }
        //基于时间点
        else if(key == 901) {
            timerTasks = SocketTimerArgs.parseList(value);
        }
        //是否记忆
        else if(key == 903) {
            enabledMemory = Integer.valueOf(value) > 0;
        }
        // 实时功率
        else if(key == 910) {
            // The reported value is divided by 10 and rounded half-up to one decimal. "10" gives
            // 1.0, "125" gives 12.5 and "12.5" gives 1.3. A value BigDecimal cannot parse throws.
            instantaneousPower = (new BigDecimal(value)).divide(new BigDecimal(10), 1, RoundingMode.HALF_UP).floatValue();
        }
    }
}
