/*
 * Singleton queue that hands raw byte messages to the app's current function router on a
 * background thread. message() enqueues data, and startMsgService sets the running flag and starts
 * the worker. The worker polls the queue, turns each item into a String and passes it to
 * pushSocketData, sleeping one second whenever the queue is empty. stopMsgService clears the flag
 * and interrupts the worker.
 */
package com.app.baseproduct.websocket.msg;

import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.utils.MLog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MsgPush extends MsgBase<byte[]> {

    private boolean isRunning = false;

    static private MsgPush _instance = null;

    private MsgPush() {
    }

    public static MsgPush getInstance() {
        if (_instance == null) {
            _instance = new MsgPush();
        }
        return _instance;
    }

    private Thread thread = null;
    private ConcurrentLinkedQueue<byte[]> msgQueue = new ConcurrentLinkedQueue<byte[]>();

    private void startQueue() {

        if (thread != null && thread.isAlive())
            return;

        thread = new Thread() {
            public void run() {

                try {
                    while (isRunning) {
                        if (msgQueue.isEmpty() == false) {
                            byte[] data = msgQueue.poll();
                            if (data == null)
                                break;
                            // new String(data) decodes the bytes with the platform default
                            // charset.
                            MLog.debug("MsgPush",new String(data));
                            ControllerFactory.getCurrentFunctionRouterImpl().pushSocketData(new String(data));
                        } else {
                            try {
                                // An interrupt from stopQueue lands here and is swallowed; the
                                // loop then exits because isRunning is already false.
                                Thread.sleep(1000);
                            } catch (Exception ex) {
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (MLog.isDebug)
                        ex.printStackTrace();
                    // Calling run() again on the same thread resumes polling after an exception;
                    // the item that failed has already been polled and is not retried.
                    run();
                }
            }
        };

        thread.start();
    }

    private void stopQueue() {

        if (thread != null && thread.isAlive())
            thread.interrupt();
    }

    public void message(byte[] data) {
        if (data != null)
            msgQueue.offer(data);
    }

    @Override
    public void startMsgService() {
        if (isRunning)
            return;

        isRunning = true;
        startQueue();
    }

    @Override
    public void stopMsgService() {
        if (isRunning) {
            isRunning = false;
            stopQueue();
        }
    }
}
