/*
 * Lazily created singleton that loads six short sounds into a SoundPool and plays them by fixed
 * keys 1 to 6. loadSounds must run first, because playSound does nothing while the key map is null
 * or empty. The stream id of the video waiting tone is kept in RuntimeData so stopSound can stop
 * it and reset it to 0, and vibrate mode changes what keys 3, 4 and 5 do.
 */
package com.app.uwo.util;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.DeviceUtil;
import com.app.uwo.R;

import java.util.HashMap;

public class SoundPoolUtil {
    private static SoundPoolUtil instance;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;

    private SoundPoolUtil(){
    }

    public static  SoundPoolUtil getInstance(){
        if (instance == null){
            instance = new SoundPoolUtil();
        }

        return instance;
    }

    public void loadSounds(){
        // Both branches allow five simultaneous streams of the music stream type;
        // SoundPool.Builder needs API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21 ) {  //API21
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(5);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {  //API21以下
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        // SoundPool loads asynchronously, so a sound played right after this may not be ready yet.
        soundIds = new HashMap<>();
            //MainTab按钮音
            soundIds.put(1, soundPool.load(RuntimeData.getInstance().getContext(), R.raw.maintab, 1));
            //Chat发送音
            soundIds.put(2, soundPool.load(RuntimeData.getInstance().getContext(), R.raw.chat_send, 1));
            //Chat接收音
            soundIds.put(3, soundPool.load(RuntimeData.getInstance().getContext(), R.raw.receive_message, 1));
            //视频等待音男生
            soundIds.put(4, soundPool.load(RuntimeData.getInstance().getContext(), R.raw.video_send_wait_man, 1));
            //视频等待音女生
            soundIds.put(5, soundPool.load(RuntimeData.getInstance().getContext(), R.raw.video_send_wait_woman, 1));
            //World发送音
            soundIds.put(6, soundPool.load(RuntimeData.getInstance().getContext(), R.raw.world_send, 1));
    }

    public void stopSound(){
        // Requires loadSounds to have run; it also cancels any vibration, ending both the tone and
        // the buzz.
        soundPool.stop(RuntimeData.getInstance().getSoundResID());
        RuntimeData.getInstance().setSoundResID(0);
        DeviceUtil.cancelVibrate();
    }

    public void playSound(int key, int loop){
        if(soundIds != null && soundIds.size() > 0){
            // 4、5为视频等待音
            if(key == 4 || key == 5){
                if(!DeviceUtil.isVibrateMode()){
                    if(RuntimeData.getInstance().getSoundResID() == 0){
                        // Volume is 0.2 on both channels, priority 0 and normal rate; a loop of -1
                        // repeats until stopSound.
                        int sID = soundPool.play(soundIds.get(key), 0.2f, 0.2f, 0, loop, 1f);
                        RuntimeData.getInstance().soundResID=sID;
                    } else {
                        stopSound();
                        int sID = soundPool.play(soundIds.get(key), 0.2f, 0.2f, 0, loop, 1f);
                        RuntimeData.getInstance().soundResID=sID;
                    }
                }
            } else {
              // Key 3 turns into a 500 ms vibration in vibrate mode; every other key plays without
              // tracking, so stopSound can't stop it.
              if(DeviceUtil.isVibrateMode()&&key == 3){
                  DeviceUtil.vibrate(RuntimeData.getInstance().getCurrentActivity(),500);
              }else {
                  soundPool.play(soundIds.get(key), 0.2f, 0.2f, 0, loop, 1f);
              }
            }
        }
    }
}
