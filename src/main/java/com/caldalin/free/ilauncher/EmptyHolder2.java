package com.caldalin.free.ilauncher;

/**
 * Holds no state and no behavior.
 */
class EmptyHolder2 {
}
