/*
 * Holds background-music control settings and decodes them from one packed number. The constructor
 * sets power and mute off, status to the STOP code and every other setting to its BgmEnums.Ignore
 * code, and chained setters plus play, pause and stop then change single fields. The three parse
 * entry points take a hex string, a decimal string or a long, and the two string forms convert to
 * a long and then call parse(long), which splits the bits into fields.
 */
package com.kf1.mlinklib.core.entities;

import com.kf1.mlinklib.core.enums.BgmEnums;
import com.kf1.mlinklib.core.helper.HexValue;

public class BgmCtrlArgs {

    private boolean turnOn;
    private boolean mute;
    private int status;
    private int mode;
    private int volume;
    private int treble;
    private int bass;
    private int source;
    private int effect;

    public BgmCtrlArgs() {
        this.turnOn = false;
        this.mute = false;
        this.status = BgmEnums.Operate.STOP.value();
        this.mode   = BgmEnums.Ignore.MODE.value();
        this.volume = BgmEnums.Ignore.VOLUME.value();
        this.treble = BgmEnums.Ignore.TREBLE.value();
        this.bass   = BgmEnums.Ignore.BASS.value();
        this.source = BgmEnums.Ignore.SOURCE.value();
        this.effect = BgmEnums.Ignore.EFFECT.value();
    }

    public boolean isTurnOn() {
        return turnOn;
    }

    public boolean isMute() {
        return mute;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public int getVolume() {
        return volume;
    }

    public int getTreble() {
        return treble;
    }

    public int getBass() {
        return bass;
    }

    public int getSource() {
        return source;
    }

    public int getEffect() {
        return effect;
    }


    /**
     * 开机
     */
    public BgmCtrlArgs turnOn() {
        this.turnOn = true;
        return this;
    }

    public BgmCtrlArgs turnOff() {
        this.turnOn = false;
        return this;
    }

    public BgmCtrlArgs setMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public BgmCtrlArgs play() {
        this.status = BgmEnums.Operate.PLAY.value();
        return this;
    }

    public BgmCtrlArgs pause() {
        this.status = BgmEnums.Operate.PAUSE.value();
        return this;
    }

    public BgmCtrlArgs stop() {
        this.status = BgmEnums.Operate.STOP.value();
        return this;
    }

    public BgmCtrlArgs setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BgmCtrlArgs setMode(BgmEnums.Mode mode) {
        return setMode(mode.value());
    }

    public BgmCtrlArgs setVolume(int vlm) {
        this.volume = vlm;
        return this;
    }

    public BgmCtrlArgs setTreble(int treble) {
        this.treble = treble;
        return this;
    }

    public BgmCtrlArgs setBass(int bass) {
        this.bass = bass;
        return this;
    }

    public BgmCtrlArgs setSource(int source) {
        this.source = source;
        return this;
    }

    public BgmCtrlArgs setSource(BgmEnums.Source source) {
        return setSource(source.value());
    }

    public BgmCtrlArgs setEffect(int effect) {
        this.effect = effect;
        return this;
    }

    public BgmCtrlArgs setEffect(BgmEnums.Effect effect) {
        return setEffect(effect.value());
    }


    public static BgmCtrlArgs parseHex(String hexValue) {
        // HexValue.fromHexValue turns the hex text into a number whose long value is then decoded
        // bit by bit.
        long value = HexValue.fromHexValue(hexValue).longValue();
        return parse(value);
    }

    /**
     * Reads a decimal string through Long.valueOf, so null or non-numeric text throws
     * NumberFormatException.
     */
    public static BgmCtrlArgs parse(String longVal) {
        long value = Long.valueOf(longVal).longValue();
        return parse(value);
    }

    /**
     * Bit layout: 0 power, 1 mute, 2-4 status, 5-7 mode, 8-13 volume, 14-18 treble, 19-23 bass,
     * 24-27 source, 28-31 effect; higher bits are ignored. Example: 0x0A05 has bit 0 set and bit 1
     * clear, status 1, mode 0, volume 10, and 0 for treble and above.
     */
    public static BgmCtrlArgs parse(long value) {
        BgmCtrlArgs args = new BgmCtrlArgs();
        // Power and mute are true only when their bit equals the value of BgmEnums.Switch.ON and
        // BgmEnums.Mute.ON respectively.
        args.turnOn = (((value >> 0)  & 0x01L) == BgmEnums.Switch.ON.value());
        args.mute = (((value >> 1)    & 0x01L) == BgmEnums.Mute.ON.value());
        args.status = (int)((value >> 2)    & 0x07L);
        args.mode   = (int)((value >> 5)    & 0x07L);
        args.volume = (int)((value >> 8)    & 0x3FL);
        args.treble = (int)((value >> 14)   & 0x1FL);
        args.bass = (int)((value >> 19)     & 0x1FL);
        args.source = (int)((value >> 24)   & 0x0FL);
        args.effect = (int)((value >> 28)   & 0x0FL);
        return args;
    }

}
