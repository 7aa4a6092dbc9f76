/*
 * Subclasses FileProvider without changes, inheriting all its file-sharing behavior.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
