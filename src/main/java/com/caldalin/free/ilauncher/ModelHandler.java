package com.caldalin.free.ilauncher;

/**
 * The model's task queue: runs package update tasks and the bind and dispatch runnables in order on
 * the thread that built the model (the main thread).
 */
class ModelHandler extends RunnableQueue {
}
