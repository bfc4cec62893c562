package com.caldalin.free.ilauncher;

/**
 * The role the Launcher plays for the model; the model's runnables use it as an IconCallback.
 */
public interface Callbacks extends IconCallback {
}
