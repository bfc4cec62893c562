/*
 * Holds int IDs of the app's integer resources under the 0x7f0a prefix. Resources.getInteger turns
 * one into its configured value; the constant itself, such as 0x7f0a0003 for
 * config_allAppsBatchSize, is not the batch size.
 */
package com.caldalin.free.ilauncher;

public final class R$integer {
	public static final int config_allAppsBatchLoadDelay = 0x7f0a0002;
	public static final int config_allAppsBatchSize = 0x7f0a0003;
	public static final int config_allAppsFadeInTime = 0x7f0a0000;
	public static final int config_allAppsFadeOutTime = 0x7f0a0001;
	public static final int config_dropAnimMaxDist = 0x7f0a0005;
	public static final int config_dropAnimMaxDuration = 0x7f0a0006;
	public static final int corpus_selection_dialog_columns = 0x7f0a0007;
	public static final int num_suggestions_above_keyboard = 0x7f0a0004;
}
