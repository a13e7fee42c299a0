/*
 * A FileProvider subclass that adds no behaviour and inherits all of FileProvider's file-sharing
 * logic unchanged.
 */
package com.brimeza.library.provider;

import androidx.core.content.FileProvider;

public class TinkerProvider extends FileProvider {

}
