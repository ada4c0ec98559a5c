package com.privivio.mobile.common.framework.fileprovider.providers;

import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProvider;

/**
 * The provider of the user's image files.
 */
public interface ImageFileProvider extends FileProvider {
}
