/*
 * Plain holder for an operator name with its mcc and mnc numbers, which stay -1 until assigned.
 */
package com.caldalin.free.ilauncher;

class CarrierInfo {
    public String operatorName;
    public int mcc = -1;
    public int mnc = -1;
}
