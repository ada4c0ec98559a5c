package com.privivio.sitaware.bm.bookmarks.models;

/**
 * Selects which fields BookmarkItem compares and hashes: the coordinate for COORDINATE, the symbol
 * for SYMBOL.
 */
public enum BookmarkType {
  COORDINATE,
  SYMBOL;
}
