package com.caldalin.free.ilauncher;

public final class R {
}
