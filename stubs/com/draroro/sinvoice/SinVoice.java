/*
 * Small working replacement for the SinVoice sound-wave engine (not the original code): the entry
 * the smart-home SDK calls to send text as sound through SinVoiceSender.
 */
package com.draroro.sinvoice;

import android.content.Context;

/**
 * 声波配网的入口：把文字编码成声波播放出去（见 SinVoiceSender），并把发送开始/结束转成 Listener 回调。
 * 须在带 Looper 的线程上创建。
 */
public class SinVoice implements SinVoiceSender.Listener {

    public interface Listener {
        void onSinVoiceStartListen();

        void onSinVoiceReceiveStart();

        void onSinVoiceReceiveSuccess(String text);

        void onSinVoiceReceiveFailed();

        void onSinVoiceSendStart();

        void onSinVoiceStopListen();

        void onSinVoiceSendFinish();
    }

    private final SinVoiceSender mSender;
    private final Listener mListener;

    public SinVoice(Context context, Listener listener) {
        mListener = listener;
        mSender = new SinVoiceSender(context, this);
    }

    /** 发送文字；正在发送时忽略 */
    public void send(String text) {
        mSender.send(text);
    }

    public boolean isSending() {
        return mSender.isSending();
    }

    public void stopSend() {
        mSender.stopSend();
    }

    @Override
    public void onSinVoicePlayStart() {
        if (mListener != null) {
            mListener.onSinVoiceSendStart();
        }
    }

    @Override
    public void onSinVoicePlayEnd() {
        if (mListener != null) {
            mListener.onSinVoiceSendFinish();
        }
    }
}
