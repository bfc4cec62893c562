/*
 * Empty placeholder type with no fields or behaviour.
 */
package com.caldalin.free.ilauncher;

 class EmptyHolder {
	EmptyHolder(){
		
	}
}
