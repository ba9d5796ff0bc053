// Stand-in for the ad SDK's rewarded video (no ad service here): ready after a load of an id the
// inventory has; showAd plays it in a dialog with a close word, and after the entry's seconds it
// completes and rewards. Closing reports the seconds played.
package com.heytap.msp.mobad.api.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.Inventory;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Simulates a rewarded video from inventory entries: loadAd sets ready only when the position id
 * has an entry, and showAd needs that flag and clears it, so each load allows one show. The reward
 * comes after the entry's seconds unless close or destroyAd cancels the pending completion.
 */
public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private final Runnable complete = this::complete;
    private boolean ready;
    private long startedAt;
    private AlertDialog player;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        Inventory.post(() -> {
            ready = Inventory.has(posId);
            if (ready) {
                listener.onAdSuccess();
            } else {
                listener.onAdFailed(Inventory.NO_AD, Inventory.noAd(posId));
            }
        });
    }

    public int getRewardScene() {
        String scene = Inventory.get(posId, "scene");
        return scene == null ? 0 : Integer.parseInt(scene.trim());
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            Inventory.post(() -> listener.onVideoPlayError("video not ready"));
            return;
        }
        ready = false;
        player = new AlertDialog.Builder(context)
                .setMessage(Inventory.get(posId, "title"))
                .setNegativeButton("Close", (dialog, which) -> close())
                .setCancelable(false)
                .show();
        startedAt = SystemClock.uptimeMillis();
        Inventory.post(listener::onVideoPlayStart);
        Inventory.postDelayed(complete, Inventory.seconds(posId) * 1000L);
    }

    private void complete() {
        listener.onVideoPlayComplete();
        listener.onReward();
    }

    private void close() {
        Inventory.cancel(complete);
        player = null;
        long played = Math.min((SystemClock.uptimeMillis() - startedAt) / 1000, Inventory.seconds(posId));
        listener.onVideoPlayClose(played);
    }

    public void destroyAd() {
        Inventory.cancel(complete);
        if (player != null) {
            player.dismiss();
            player = null;
        }
        ready = false;
    }
}
