package com.fensazo.ypbjq.model.bean;

/**
 * EventBus 消息：type 1 选中了一个音频（id 为 MusicUtils.TakeMusic() 中的下标），
 * type 2 移除了一个已选音频（id 为被移除的位置）。
 */
public class Message {
    private int type;
    /**
     * 0 until setId is called; type is fixed when the message is made.
     */
    private int id;

    public Message(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
