/*
 * Immutable summary of a batch upload, set once through the constructor and only read afterwards.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.eventBus;

/**
 * 一批任务提交完成：任务总数、提交成功数、服务器拒绝数、网络失败数。
 */
public class DeviceXjSaveEvent {
    private int taskSize;
    private int saveTrue;
    private int saveMsgFalse;
    private int saveNetFalse;

    /**
     * Nothing here checks that the three outcome counts add up to taskSize, as in 7 + 2 + 1 = 10.
     */
    public DeviceXjSaveEvent(int taskSize, int saveTrue, int saveMsgFalse, int saveNetFalse) {
        this.taskSize = taskSize;
        this.saveTrue = saveTrue;
        this.saveMsgFalse = saveMsgFalse;
        this.saveNetFalse = saveNetFalse;
    }

    public int getTaskSize() {
        return taskSize;
    }

    public int getSaveTrue() {
        return saveTrue;
    }

    public int getSaveMsgFalse() {
        return saveMsgFalse;
    }

    public int getSaveNetFalse() {
        return saveNetFalse;
    }
}
