/*
 * Receives the outcome of a resource load and stores the result on the given player.
 */
package com.dorririo.sport.player;

import loader.LoadCallback;
import loader.LoadedResource;

import v4.LoadError;

public class PlayerLoadCallback extends LoadCallback {
    private final Player player;

    public PlayerLoadCallback(Player player) {
        this.player = player;
    }

    @Override
    public void onLoaded(Object obj) {
        // The cast expects a LoadedResource; any other object throws ClassCastException.
        LoadedResource mediaSourceV1 = (LoadedResource) obj;
        player.loadedResource = mediaSourceV1;
    }

    @Override
    public void onFailedToLoad(LoadError exceptionV1) {
        // On failure the field is reset to null, so an earlier resource is not kept.
        player.loadedResource = null;
    }
}
