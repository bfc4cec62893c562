package com.caldalin.free.ilauncher;

/**
 * A folder that holds the user's shortcuts; FolderView and FolderIcon handle it as a FolderInfo2.
 */
class UserFolderInfo extends FolderInfo2 {
}
