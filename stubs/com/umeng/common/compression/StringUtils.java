// Stand-in for the umeng SDK's com.umeng.common.compression.StringUtils (not served by any package
// here): the one check DeflateUtil calls.
package com.umeng.common.compression;

class StringUtils {
	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
