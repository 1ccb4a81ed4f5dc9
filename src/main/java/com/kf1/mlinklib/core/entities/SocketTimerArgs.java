/*
 * Represents one socket timer entry: an id, an enabled flag, an on/off action and a timer string
 * kept as-is. Its text form is "id|enabled|turnOn|timer", with the flags written as 1 or 0.
 * parseList Base64-decodes a payload, pulls out each bracketed segment and runs parse on it. A
 * decoded value such as "[1|1|0|x][2|0|1|y]" yields two entries.
 */
package com.kf1.mlinklib.core.entities;

import android.util.Base64;

import com.kf1.mlinklib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SocketTimerArgs {
    private int id;
    private boolean enabled;
    private boolean turnOn;
    private String timer;

    public int getId() {
        return id;
    }

    public boolean isEnabled() { return enabled; }

    public boolean isTurnOn() {
        return turnOn;
    }

    public String getTimer() { return timer; }

    public SocketTimerArgs setId(int id){
        this.id = id;

        return this;
    }

    public SocketTimerArgs setEnabled(boolean enabled) {
        this.enabled = enabled;

        return this;
    }

    public SocketTimerArgs setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;

        return this;
    }

    public SocketTimerArgs setTimer(String timer) {
        this.timer = timer;

        return this;
    }

    @Override
    public String toString() {
        return getId() + "|" + (isEnabled() ? 1 : 0) + "|" + (isTurnOn() ? 1 : 0) + "|" + getTimer();
    }

    public static SocketTimerArgs parse(String str){
        SocketTimerArgs args = null;

        try{
            String[] vals = str.split("\\|");

            // Exactly four fields are needed. split drops trailing empty strings, so "1|1|0|" has
            // three fields and returns null. Numbers that fail to parse also return null, after
            // the exception is logged.
            if( vals.length == 4 ){
                int id = Integer.valueOf(vals[0]);
                // Any value above zero counts as true, so 2 means enabled; 0 or a negative value
                // means false.
                boolean enabled = Integer.valueOf(vals[1]) > 0;
                boolean turnOn = Integer.valueOf(vals[2]) > 0;
                String timer = vals[3];

                args = new SocketTimerArgs().setId(id).setEnabled(enabled).setTurnOn(turnOn).setTimer(timer);
            }
        } catch (Exception e){
            LogUtils.prettyPrint(e);
        }

        return args;
    }

    public static List<SocketTimerArgs> parseList(String str){
        // The decoded bytes become text using the platform default charset.
        String val = new String(Base64.decode(str, Base64.DEFAULT));
        List<SocketTimerArgs> list = new ArrayList<>();

        for (int startIndex = 0; startIndex < val.length(); startIndex++) {
            int i = val.indexOf('[', startIndex);
            // The loop ends once no '[' followed by a later ']' remains at or after startIndex.
            int j = val.indexOf("]", i + 1);

            if ((i != -1) && (j != -1)) {
                String item = val.substring(i + 1, j);
                // The scan resumes after the closing bracket, because the loop's ++ moves past j,
                // so no item is read twice. An item that fails to parse is dropped and the scan
                // continues.
                startIndex = j;

                SocketTimerArgs timer = parse(item);

                if(timer != null){
                    list.add(timer);
                }
            }else{
                break;
            }
        }

        return list;
    }
}
