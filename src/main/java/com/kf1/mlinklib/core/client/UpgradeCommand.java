/*
 * A SysCommand fixed to the "upgrade" name, with one setter per parameter key, including the
 * "urls" and "md5s" lists that the SysCommand.upgrade factory does not set.
 */
package com.kf1.mlinklib.core.client;

import java.util.List;

/**
 * "sys:upgrade"指令
 */
public class UpgradeCommand extends SysCommand {

    /**
     * Calls the parent's setCmd directly because this class's own setCmd ignores its argument.
     */
    public UpgradeCommand() {
        // 默认命令类型为"upgrade"
        super.setCmd("upgrade");
    }

    public UpgradeCommand setVer(String ver) {
        this.putData("ver", ver);
        return this;
    }

    public UpgradeCommand setVerType(int type) {
        this.putData("vertype", type);
        return this;
    }

    public UpgradeCommand setUrl(String url) {
        this.putData("url", url);
        return this;
    }

    public UpgradeCommand setMD5(String md5) {
        this.putData("md5", md5);
        return this;
    }

    public UpgradeCommand setInnerId(String innerId) {
        this.putData("innerid", innerId);
        return this;
    }

    public UpgradeCommand setForce(int force) {
        this.putData("force", force);
        return this;
    }

    /**
     * The array and List setters write the same "urls" key, so whichever runs last wins; the same
     * holds for "md5s".
     */
    public UpgradeCommand setUrlArray(String[] urlArray) {
        this.putData("urls", urlArray);
        return this;
    }

    public UpgradeCommand setUrlList(List<String> urlList) {
        this.putData("urls", urlList);
        return this;
    }

    public UpgradeCommand setMD5Array(String[] md5Array) {
        this.putData("md5s", md5Array);
        return this;
    }

    public UpgradeCommand setMD5List(List<String> md5List) {
        this.putData("md5s", md5List);
        return this;
    }

    /**
     * Ignores the argument so that the name always stays "upgrade".
     */
    @Override
    public UpgradeCommand setCmd(String cmd) {
        return this;
    }
}
