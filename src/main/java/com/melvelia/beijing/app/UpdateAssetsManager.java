/*
 * Asks for an asset refresh by posting a JsCall script on the EventBus. The page's answer arrives
 * later as a TextPayload on the main thread; it is parsed with Gson and passed to every callback.
 * The singleton registers itself on the bus when it is first created, so getInstance() must have
 * been called before an answer arrives, or the answer is missed.
 */
package com.melvelia.beijing.app;

import android.content.Context;

import com.google.gson.Gson;
import com.melvelia.beijing.db.model.UpdateAssets;
import com.melvelia.beijing.event.JsCall;
import com.melvelia.beijing.event.TextPayload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the bridge page for the user's assets, and hands each update the page sends
 * (AppJsBridge.updateAssets, as a TextPayload) to the registered callbacks.
 */
public class UpdateAssetsManager {
    private static UpdateAssetsManager instance;
    private final List<UpdateCallback> callbacks = new ArrayList<>();

    public interface UpdateCallback {
        void onAssetsUpdated(UpdateAssets updateAssets);
    }

    /**
     * Synchronized so that two threads can't each create an instance and both register it on the
     * bus.
     */
    public static synchronized UpdateAssetsManager getInstance() {
        if (instance == null) {
            instance = new UpdateAssetsManager();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    public void addCallback(UpdateCallback callback) {
        // Duplicates are allowed; a callback added twice is called twice for each update.
        callbacks.add(callback);
    }

    public void removeCallback(UpdateCallback callback) {
        callbacks.remove(callback);
    }

    public void requestUpdate(Context context) {
        JsCall call = new JsCall();
        call.context = context;
        call.script = "M.updateAssets()";
        EventBus.getDefault().post(call);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextPayload payload) {
        // Every TextPayload on the bus is parsed as UpdateAssets. Text that isn't valid JSON makes
        // Gson throw here, and null text yields null assets.
        UpdateAssets assets = new Gson().fromJson(payload.text, UpdateAssets.class);
        // Iterates over a copy so a callback can remove itself, or add another, during delivery
        // without a ConcurrentModificationException.
        for (UpdateCallback callback : new ArrayList<>(callbacks)) {
            callback.onAssetsUpdated(assets);
        }
    }
}
