/*
 * Stores the user's bookmarks as one USER-type configuration setting that holds an array of
 * Bookmark. The array is parsed by a multi-string array parser that uses PARSER for each element.
 * readBookmarkItems reads the array and wraps each Bookmark in a BookmarkItem. saveBookmarkItems
 * unwraps the items and writes the array back under the same setting, keeping the list order.
 */
package com.privivio.sitaware.bm.bookmarks.internal.utils;

import com.privivio.sitaware.bm.bookmarks.models.Bookmark;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkItem;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.util.ArrayList;
import java.util.Arrays;

public class BookmarkSettings {
    public static final transient SettingParser<Bookmark> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(Bookmark.class);
    /**
     * Takes PARSER as its element parser, so it has to stay declared after PARSER; a forward
     * reference to a static field would not compile.
     */
    public static final transient SettingParser<Bookmark[]> ARRAY_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(Bookmark.class, PARSER);

    /**
     * Default is null, so when nothing has been stored the read returns null rather than an empty
     * array.
     */
    public static final Setting<Bookmark[]> BOOKMARKS_SETTINGS
            = new Setting.SettingBuilder(Bookmark[].class, SettingType.USER, "ccm.bookmark.array", ARRAY_PARSER)
            .description("Contains information regarding bookmarks")
            .defaultValue(null)
            .build();



    //-----------------------------------------------------------------------------------------------------------------
    //fields
    //-----------------------------------------------------------------------------------------------------------------
    ConfigurationService configurationService;
    
    //-----------------------------------------------------------------------------------------------------------------
    //constructors and initializers
    //-----------------------------------------------------------------------------------------------------------------
    public BookmarkSettings(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    //-----------------------------------------------------------------------------------------------------------------
    //public methods
    //-----------------------------------------------------------------------------------------------------------------
    public ArrayList<BookmarkItem> readBookmarkItems() {
        ArrayList<Bookmark> bookmarks;
        Bookmark[] bookmarkArray = configurationService.readSetting(BOOKMARKS_SETTINGS);
        
        // A missing or unset setting becomes an empty list, so callers never receive null.
        if (bookmarkArray != null)
            bookmarks = new ArrayList<>(Arrays.asList(bookmarkArray));
        else
            bookmarks = new ArrayList<>();
        
        return bookmarksToItems(bookmarks);
    }
    
    public void saveBookmarkItems(ArrayList<BookmarkItem> items) {
        ArrayList<Bookmark> bookmarks = itemsToBookmarks(items);
        // An empty item list is written as an empty array, not as null; bookmarks keep the order
        // of the items.
        configurationService.writeSetting(BOOKMARKS_SETTINGS, bookmarks.toArray(new Bookmark[bookmarks.size()]));
    }
    
    //-----------------------------------------------------------------------------------------------------------------
    //private methods
    //-----------------------------------------------------------------------------------------------------------------
    private ArrayList<BookmarkItem> bookmarksToItems(ArrayList<Bookmark> bookmarks) {
        // Pre-sized to the input and filled one-for-one, so index i of the result wraps bookmark
        // i.
        ArrayList<BookmarkItem> items = new ArrayList<>(bookmarks.size());
        for(Bookmark bookmark : bookmarks) {
            items.add(new BookmarkItem(bookmark));
        }
        return items;
    }

    private ArrayList<Bookmark> itemsToBookmarks(ArrayList<BookmarkItem> items) {
        // Takes each item's wrapped Bookmark in list order, mirroring bookmarksToItems.
        ArrayList<Bookmark> bookmarks = new ArrayList<>(items.size());
        for(BookmarkItem item : items) {
            bookmarks.add(item.getBookmark());
        }
        return bookmarks;
    }
}
